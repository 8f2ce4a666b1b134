/*
 * Base for messages sent over a web socket. Subclasses supply the type through getType, and a
 * reply id can be attached. toString serializes the whole message to JSON with one mapper that
 * every instance shares, and falls back to Object's default text after logging if Jackson fails.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import o.ErrorLogger;

public abstract class WebSocketMessage implements Serializable {

    private static ObjectMapper objectMapper = ObjectMapperFactory.create();
    @JsonProperty("replyId")
    protected String replyId;
    protected String type;

    @JsonProperty("type")
    public abstract String getType();

    /**
     * Returns this so the call can be chained while a message is built, and the id is written
     * under the key replyId.
     */
    public WebSocketMessage expectResponseFromServer(String replyId) {
        this.replyId = replyId;
        return this;
    }

    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            ErrorLogger.log(e);
            return super.toString();
        }
    }
}
