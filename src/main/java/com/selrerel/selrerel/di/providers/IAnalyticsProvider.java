/*
 * Declares one method that takes an ASRMetrics object and reports it.
 */
package com.selrerel.selrerel.di.providers;

import com.selrerel.selrerel.model.entities.ASRMetrics;

public interface IAnalyticsProvider {

    public void reportASRResult(ASRMetrics metrics);

}
