/*
 * Holds only a private DocumentDao field and declares no other members.
 */
package com.selrerel.selrerel.model.adapters;

import com.selrerel.selrerel.model.db.dao.DocumentDao;

public class SyncStatusHolder {


    private DocumentDao documentDao;


}
