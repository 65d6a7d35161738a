/*
 * Builds the program's configuration and copies it, by reflection, into one static object per
 * configuration root. readConfig creates each root and passes it to fill. fill walks the instance
 * fields of the class and its superclasses, derives each property path from the prefix and the
 * field's item name, and asks value for the field's value. value recurses for nested groups and
 * maps, applies the default to unset or empty values, handles the Optional types, and leaves leaf
 * and collection parsing to convert and converter. keys lists the map keys present under a path,
 * and names gives the item names a map at the same level must skip.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConvertWith;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.HyphenateEnumConverter;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.Converters;
import io.smallrye.config.SmallRyeConfig;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * The configuration roots that the startup steps read, filled by {@link #readConfig()} from
 * application.properties, system properties and the environment.
 */
public class Config {
    /**
     * Every root is null until readConfig runs. A later call replaces each root with a new object
     * instead of updating it.
     */
    public static io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2;
    public static io.quarkus.mongodb.runtime.MongodbConfig MongodbConfig;
    public static io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static io.quarkus.runtime.TlsConfig TlsConfig;
    public static io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;
    public static io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig SwaggerUiRuntimeConfig;
    public static io.quarkus.runtime.logging.LogConfig LogConfig;
    public static io.quarkus.runtime.logging.LogBuildTimeConfig LogBuildTimeConfig;
    public static io.quarkus.runtime.console.ConsoleRuntimeConfig ConsoleRuntimeConfig;

    /** Builds the configuration, makes it the current one and fills every root from it. */
    public static void readConfig() {
        // Adds an HttpHostConfigSource next to the sources the builder sets up for this launch
        // mode.
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
            .withSources(new HttpHostConfigSource(100)).build();
        // Installed as the current configuration, so code that asks the config API sees the same
        // values these roots are filled from.
        QuarkusConfigFactory.setConfig(config);
        // This root and the next share the prefix quarkus.http. Each object reads only the names
        // of its own fields, so one property can fill one root, both roots or neither; the same
        // holds for the two quarkus.log roots.
        HttpBuildTimeConfig = fill(config, "quarkus.http", new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig());
        HttpConfiguration_2 = fill(config, "quarkus.http", new io.quarkus.vertx.http.runtime.HttpConfiguration());
        MongodbConfig = fill(config, "quarkus.mongodb", new io.quarkus.mongodb.runtime.MongodbConfig());
        OidcConfig = fill(config, "quarkus.oidc", new io.quarkus.oidc.runtime.OidcConfig());
        TlsConfig = fill(config, "quarkus.tls", new io.quarkus.runtime.TlsConfig());
        ThreadPoolConfig = fill(config, "quarkus.thread-pool", new io.quarkus.runtime.ThreadPoolConfig());
        VertxConfiguration = fill(config, "quarkus.vertx", new io.quarkus.vertx.core.runtime.config.VertxConfiguration());
        LiveReloadConfig_2 = fill(config, "quarkus.live-reload", new io.quarkus.runtime.LiveReloadConfig());
        ShutdownConfig = fill(config, "quarkus.shutdown", new io.quarkus.runtime.shutdown.ShutdownConfig());
        OpenApiRuntimeConfig = fill(config, "quarkus.smallrye-openapi", new io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig());
        SwaggerUiRuntimeConfig = fill(config, "quarkus.swagger-ui", new io.quarkus.swaggerui.runtime.SwaggerUiRuntimeConfig());
        LogConfig = fill(config, "quarkus.log", new io.quarkus.runtime.logging.LogConfig());
        LogBuildTimeConfig = fill(config, "quarkus.log", new io.quarkus.runtime.logging.LogBuildTimeConfig());
        ConsoleRuntimeConfig = fill(config, "quarkus.console", new io.quarkus.runtime.console.ConsoleRuntimeConfig());
    }

    /** Sets every config item of the object from the properties under the prefix. */
    static <T> T fill(SmallRyeConfig config, String prefix, T object) {
        try {
            for (Field field : fields(object.getClass())) {
                // Only plain instance fields are filled; constants and compiler-generated fields
                // keep their values.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // A field without @ConfigItem is still filled: its name comes from the field name
                // and it has no default.
                ConfigItem item = field.getAnnotation(ConfigItem.class);
                String name = name(field);
                // A parent item is read at the group's own prefix, not one level deeper. For
                // example, with prefix quarkus.oidc, a field authServerUrl inside a parent group
                // reads quarkus.oidc.auth-server-url. A parent map must also skip the names of the
                // group's other items, which names supplies; every other field gets an empty set
                // to skip.
                boolean parent = name.equals(ConfigItem.PARENT);
                // Needed because config fields need not be public.
                field.setAccessible(true);
                field.set(object, value(config, parent ? prefix : prefix + "." + name, field.getGenericType(),
                    item == null ? ConfigItem.NO_DEFAULT : item.defaultValue(), field.getAnnotation(ConvertWith.class),
                    parent ? names(object.getClass()) : Set.of()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot fill " + prefix, e);
        }
    }

    /**
     * Decides how to build one value from its declared type, tested in this order: config group,
     * map, the primitive optionals, Optional, unset value, then conversion of the text.
     */
    static Object value(SmallRyeConfig config, String path, Type type, String defaultValue, ConvertWith convertWith,
        Set<String> siblings) throws ReflectiveOperationException {
        // type is expected to be a plain class or a parameterized type; anything else fails this
        // cast.
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (raw.isAnnotationPresent(ConfigGroup.class)) {
            // A group always gets a new instance, even when no property exists under its path, so
            // nested groups are never null.
            return fill(config, path, raw.getDeclaredConstructor().newInstance());
        }
        if (raw == Map.class) {
            // Only the value type is used. Keys are always the strings found in property names.
            Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
            Map<String, Object> map = new HashMap<>();
            for (String key : keys(config, path)) {
                if (!siblings.contains(key)) {
                    // A key that contains a dot is quoted again when the child path is built. Key
                    // a.b under quarkus.x.m therefore reads quarkus.x.m."a.b" and not a deeper
                    // path.
                    String child = path + "." + (key.contains(".") ? '"' + key + '"' : key);
                    // Values have no default and nothing to skip. Each value recurses, so a map of
                    // groups gets one filled group per key.
                    map.put(key, value(config, child, valueType, ConfigItem.NO_DEFAULT, convertWith, Set.of()));
                }
            }
            return map;
        }
        // An empty string counts as unset, the same as a missing property, so writing name= falls
        // back to the default.
        String text = config.getConfigValue(path).getValue();
        if (text == null || text.isEmpty()) {
            // NO_DEFAULT and an empty default both leave text null, which the checks below treat
            // as absent.
            text = defaultValue.equals(ConfigItem.NO_DEFAULT) || defaultValue.isEmpty() ? null : defaultValue;
        }
        if (raw == OptionalInt.class || raw == OptionalLong.class || raw == OptionalDouble.class) {
            // The config's own converter handles these types; it receives an empty string when
            // nothing is set.
            return config.requireConverter(raw).convert(text == null ? "" : text);
        }
        if (raw == Optional.class) {
            Type inner = ((ParameterizedType) type).getActualTypeArguments()[0];
            // Absent gives Optional.empty(). A present value is converted to the inner type, which
            // may itself be a list or a set.
            return text == null ? Optional.empty() : Optional.of(convert(config, inner, text, convertWith));
        }
        if (text == null) {
            // An unset primitive gets its zero value from the wrapper's valueOf: "false" for
            // boolean, "0" otherwise, so an int becomes Integer.valueOf("0"). An unset reference
            // field becomes null.
            return raw.isPrimitive() ? MethodType.methodType(raw).wrap().returnType().getMethod("valueOf", String.class)
                .invoke(null, raw == boolean.class ? "false" : "0") : null;
        }
        return convert(config, type, text, convertWith);
    }

    /** Converts a value to a leaf type, a list or a set of them. */
    static Object convert(SmallRyeConfig config, Type type, String text, ConvertWith convertWith)
        throws ReflectiveOperationException {
        // A parameterized type here is taken as a collection: Set gives a HashSet, any other raw
        // type an ArrayList, filled by SmallRye's collection converter from the text.
        if (type instanceof ParameterizedType) {
            boolean set = ((ParameterizedType) type).getRawType() == Set.class;
            // A @ConvertWith on the field applies to each element, not to the whole text.
            Converter<?> element = converter(config, (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0], convertWith);
            return Converters.newCollectionConverter(element, set ? HashSet::new : ArrayList::new).convert(text);
        }
        return converter(config, (Class<?>) type, convertWith).convert(text);
    }

    static Converter<?> converter(SmallRyeConfig config, Class<?> type, ConvertWith convertWith)
        throws ReflectiveOperationException {
        if (convertWith != null) {
            // A field's @ConvertWith takes precedence over the enum and type lookups, and a new
            // converter instance is made on every call.
            return convertWith.value().getDeclaredConstructor().newInstance();
        }
        if (type.isEnum()) {
            return new HyphenateEnumConverter(type);
        }
        // wrap() maps a primitive such as int to Integer, the type converters are looked up by; a
        // reference type passes through unchanged.
        return config.requireConverter(MethodType.methodType(type).wrap().returnType());
    }

    /** The first segment of every property name below the path, quotes removed. */
    static Set<String> keys(SmallRyeConfig config, String path) {
        // Example: for path quarkus.http.auth.permission and property
        // quarkus.http.auth.permission.closed.paths, rest is closed.paths, end is 6 and the key is
        // closed. For rest "a.b".x, the closing quote sits at index 4, so end is 5 and the key is
        // a.b. Duplicates collapse in the set.
        Set<String> keys = new HashSet<>();
        for (String property : config.getPropertyNames()) {
            // The trailing dot keeps a property such as quarkus.http.auth.permission-x from
            // counting as a key of quarkus.http.auth.permission.
            if (property.startsWith(path + ".")) {
                String rest = property.substring(path.length() + 1);
                int end = rest.startsWith("\"") ? rest.indexOf('"', 1) + 1 : rest.indexOf('.');
                // end is at most 0 when rest has no dot, or when an opening quote is never closed
                // (indexOf gives -1, plus 1 is 0). In both cases the whole rest becomes the key.
                keys.add((end <= 0 ? rest : rest.substring(0, end)).replace("\"", ""));
            }
        }
        return keys;
    }

    /** The names a class's items take at its own level, so that a parent map does not read them as keys. */
    static Set<String> names(Class<?> type) {
        // Recurses into nested parent groups, because their items also sit at this level. A parent
        // field that is not a group, such as a map, adds nothing.
        Set<String> names = new HashSet<>();
        for (Field field : fields(type)) {
            String name = name(field);
            if (!name.equals(ConfigItem.PARENT)) {
                names.add(name);
            } else if (field.getType().isAnnotationPresent(ConfigGroup.class)) {
                names.addAll(names(field.getType()));
            }
        }
        return names;
    }

    /** The fields of a class and of its superclasses: a group may extend another. */
    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields come first and the walk stops before Object, so Object's own fields are
        // never listed.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            fields.addAll(List.of(c.getDeclaredFields()));
        }
        return fields;
    }

    static String name(Field field) {
        ConfigItem item = field.getAnnotation(ConfigItem.class);
        // Without an explicit name, camel case is hyphenated and lower-cased. workerPoolSize
        // becomes worker-pool-size. The second pattern splits a capital run before a word:
        // HTTPPort becomes HTTP-Port, then http-port.
        return item == null || item.name().equals(ConfigItem.HYPHENATED_ELEMENT_NAME)
            ? field.getName().replaceAll("([a-z0-9])([A-Z])", "$1-$2").replaceAll("([A-Z])([A-Z][a-z])", "$1-$2").toLowerCase()
            : item.name();
    }
}
