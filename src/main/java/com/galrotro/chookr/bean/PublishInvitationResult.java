/*
 * Extends the raw ApiResponse type with a single invitationId value, read and written through its
 * getter and setter.
 */
package com.galrotro.chookr.bean;

import com.galrotro.template.api.ApiResponse;

public class PublishInvitationResult extends ApiResponse {

    private String invitationId;

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }
}
