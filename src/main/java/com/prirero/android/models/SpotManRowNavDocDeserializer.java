/*
 * Wraps another Jackson deserializer for SpotManRowNavDoc, so that an IO failure during parsing is
 * logged and gives a null result instead of propagating. Resolution is forwarded to the wrapped
 * deserializer, which must also implement ResolvableDeserializer.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import o.ErrorLogger;

public class SpotManRowNavDocDeserializer extends StdDeserializer<SpotManRowNavDoc> implements ResolvableDeserializer {
    private static final long serialVersionUID = 7923585097068641765L;
    protected static final String TAG = "SpotManRowNavDocDeserializer";
    private final JsonDeserializer<?> wrappedDeserializer;

    public SpotManRowNavDocDeserializer(JsonDeserializer<?> wrappedDeserializer) {
        super(SpotManRowNavDoc.class);
        this.wrappedDeserializer = wrappedDeserializer;
    }

    @Override
    public SpotManRowNavDoc deserialize(JsonParser jp, DeserializationContext ctxt) {
        SpotManRowNavDoc deserialized = null;
        try {
            // The wrapped result is cast unchecked, so the wrapped deserializer has to produce a
            // SpotManRowNavDoc.
            deserialized = (SpotManRowNavDoc) wrappedDeserializer.deserialize(jp, ctxt);

        } catch (IOException e) {
            // An IOException, including Jackson's JsonProcessingException subclasses, is logged,
            // and the method returns null in its place.
            ErrorLogger.log(e);
        }
        return deserialized;
    }

    @Override
    public void resolve(DeserializationContext ctxt) throws JsonMappingException {
        ((ResolvableDeserializer) wrappedDeserializer).resolve(ctxt);
    }
}
