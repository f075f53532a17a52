/*
 * Immutable event that carries one CommentEntity to receivers, read through getEntity.
 */
package com.galrotro.chookr.event;

import com.galrotro.chookr.bean.CommentEntity;

public class CommentEvent {
    private CommentEntity entity;

    public CommentEvent(CommentEntity entity) {
        this.entity = entity;
    }

    public CommentEntity getEntity() {
        return entity;
    }
}
