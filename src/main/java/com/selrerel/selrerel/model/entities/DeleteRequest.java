/*
 * Gson request body that names a record by its numeric ID and carries its deletion date as a
 * string under DateOfDeletion.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

public class DeleteRequest {

    @SerializedName("ID")
    private long id;
    /**
     * The date string is sent exactly as given; this class applies no format.
     */
    @SerializedName("DateOfDeletion")
    private String dateOfDeletion;

    public DeleteRequest(long id, String dateOfDeletion) {
        this.id = id;
        this.dateOfDeletion = dateOfDeletion;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDateOfDeletion() {
        return dateOfDeletion;
    }

    public void setDateOfDeletion(String dateOfDeletion) {
        this.dateOfDeletion = dateOfDeletion;
    }
}
