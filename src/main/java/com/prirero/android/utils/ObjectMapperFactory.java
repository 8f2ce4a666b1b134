/*
 * Lazily builds one shared Jackson ObjectMapper and hands it out through several static accessors,
 * each of which delegates to getMapper. getMapper runs under the class lock, so the first caller
 * builds and stores the mapper and every later caller gets that same object. createMapper sets up
 * Kotlin support, lenient parsing, text dates, tolerance of unknown properties and a snake_case
 * naming strategy that keeps a leading underscore.
 */
package com.prirero.android.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

public class ObjectMapperFactory {

    private static ObjectMapperFactory instance;
    private static ObjectMapper mapper;

    private ObjectMapperFactory() {
    }

    /**
     * Creates the single factory object on first use under the class lock; only getMapper calls
     * it, and it re-enters a lock that getMapper already holds, which Java allows.
     */
    private static ObjectMapperFactory getInstance() {
        synchronized (ObjectMapperFactory.class) {
            if (instance == null) {
                instance = new ObjectMapperFactory();
            }

            return instance;
        }
    }

    /**
     * Both null checks run under the class lock, so concurrent first calls build at most one
     * mapper.
     */
    public static ObjectMapper getMapper() {
        synchronized (ObjectMapperFactory.class) {
            if (instance == null) {
                instance = getInstance();
            }
            if (mapper == null) {
                mapper = instance.createMapper();
            }
            return mapper;
        }
    }

    /** The shared mapper, under the names its callers use. */
    public static ObjectMapper getObjectMapper() {
        return getMapper();
    }

    public static ObjectMapper create() {
        return getMapper();
    }

    /**
     * This assigns the static mapper field itself as well as returning it, so the assignment in
     * getMapper stores the same object again.
     */
    private ObjectMapper createMapper() {
        synchronized (this) {
            mapper = new ObjectMapper();

            // Lets Kotlin classes, including their constructor parameters, be read and written.
            mapper.registerModule(new KotlinModule.Builder().build());

            // Dates are written as text rather than as numeric timestamps.
            mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);
            // Unknown JSON properties are ignored rather than failing deserialization, so extra
            // fields in the input do not break parsing.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // The parser accepts non-standard JSON: unquoted field names, comments and
            // single-quoted strings.
            mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
            mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
            mapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
            mapper
                .getSerializationConfig()
                .withPropertyInclusion(JsonInclude.Value.empty().withValueInclusion(JsonInclude.Include.NON_NULL));
            mapper.setPropertyNamingStrategy(new PrireRoJsonNamingStrategy());
            VisibilityChecker vc = mapper.getSerializationConfig().getDefaultVisibilityChecker();
            vc.withVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
            vc.withFieldVisibility(JsonAutoDetect.Visibility.ANY);
            mapper.setVisibilityChecker(vc);

            final SimpleModule module = new SimpleModule();

            // The modifier returns each deserializer unchanged, so this module does not alter how
            // beans are deserialized.
            module.setDeserializerModifier(
                new BeanDeserializerModifier() {
                    @Override
                    public JsonDeserializer<?> modifyDeserializer(
                        DeserializationConfig config,
                        BeanDescription beanDesc,
                        JsonDeserializer<?> deserializer
                    ) {
                        return deserializer;
                    }
                }
            );
            mapper.registerModule(module);
        }

        return mapper;
    }

    public static ObjectMapper objectMapper() {
        return getMapper();
    }

    public static ObjectMapper mapper() {
        return getMapper();
    }

    public static ObjectMapper get() {
        return getMapper();
    }

    public static ObjectMapper getBottomNavInstance() {
        return getMapper();
    }

    static class PrireRoJsonNamingStrategy extends PropertyNamingStrategies.SnakeCaseStrategy {

        private static final long serialVersionUID = -1588956539856794316L;

        private PrireRoJsonNamingStrategy() {
        }

        /**
         * Jackson's snake_case translation drops a leading underscore, so this method puts it
         * back. For example, "_fooBar" becomes "foo_bar" from super.translate, and this method
         * returns "_foo_bar".
         */
        @Override
        public String translate(String propertyName) {
            String translatedString = super.translate(propertyName);
            if (propertyName.charAt(0) == '_') {
                return '_' + translatedString;
            }
            return translatedString;
        }
    }
}
