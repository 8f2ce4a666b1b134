/*
 * Holds an error text and numeric code parsed from a service error response by Jackson.
 * fromErrorResponse never returns null: a null string or a parse failure yields the shared empty
 * instance, whose fields are both null.
 */
package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import o.ErrorLogger;

/**
 * Field detection is off, so Jackson maps the accessor methods, not the protected fields.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {
    final static private long serialVersionUID = 8864845309405215121L;

    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();

    protected String errorText = null;
    protected Integer errorCode = null;

    public static ServiceErrorInfo fromErrorResponse(String responseString) {
        if (responseString == null) {
            return nullStateObject;
        }

        try {
            // For example, {"error_code":42} gives errorCode 42 and isErrorCodePresent true.
            return ObjectMapperFactory.getObjectMapper().readValue(responseString, ServiceErrorInfo.class);
        } catch (IOException e) {
            ErrorLogger.logException("Unable to parse server error response", e);
            return nullStateObject;
        }
    }

    /**
     * Ignored so Jackson does not write it as an extra errorCodePresent property.
     */
    @JsonIgnore
    public boolean isErrorCodePresent() {
        return this.errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return this.errorCode;
    }

    /**
     * Takes a primitive, so a code set here is never null.
     */
    public void setErrorCode(int code) {
        this.errorCode = code;
    }

    @JsonProperty("error_code")
    private void setErrorCodeFromJson(Integer code) {
        this.errorCode = code;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return this.errorText;
    }

    public void setErrorText(String text) {
        this.errorText = text;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
