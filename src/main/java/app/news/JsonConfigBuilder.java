/*
 * Gathers serialization settings through chained setters and turns them into a JsonMapper in
 * create. Exclusion, modifier, version and inner-class options are folded into the single
 * numberPolicy value, which each such setter reassigns. Naming, output flags and date settings are
 * plain fields. Per-type adapters go into factories or typeCreators, and hierarchy adapters into
 * hierarchyFactories. create orders these into a new list, so the builder's own lists are not
 * reordered and create can be called again.
 */
package app.news;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects serialization options and creates a configured {@link JsonMapper}.
 */
public final class JsonConfigBuilder {

    /**
     * Each exclusion setter reassigns this field to the value its policy method returns, so those
     * methods must return the updated policy.
     */
    private NumberPolicy numberPolicy = NumberPolicy.DEFAULT;
    private NamingPolicy fieldNamingPolicy = NamingPolicy.DEFAULT;
    private NamingStrategy fieldNamingStrategy = NamingStrategies.IDENTITY;
    /**
     * Instance creators keyed by exact type; registering a second creator for the same type
     * replaces the first.
     */
    private final Map<Type, TypeCreator<?>> typeCreators = new HashMap<Type, TypeCreator<?>>();
    /**
     * Per-type, tree and added factories in registration order; create reverses them.
     */
    private final List<AdapterFactory> factories = new ArrayList<AdapterFactory>();
    /**
     * Kept newest first, because each hierarchy registration inserts at index 0.
     */
    private final List<AdapterFactory> hierarchyFactories = new ArrayList<AdapterFactory>();
    /**
     * The styles only take effect when both differ from DateFormat.DEFAULT and no non-blank
     * pattern is set.
     */
    private int dateStyle = DateFormat.DEFAULT;
    private int timeStyle = DateFormat.DEFAULT;
    /**
     * Null until setDatePattern is called; a blank pattern counts as unset.
     */
    private String datePattern;
    private boolean serializeNulls;
    private boolean complexMapKeys;
    private boolean serializeSpecialFloats;
    /**
     * Starts true and is turned off only by disableHtmlSafe; it is separate from
     * htmlEscapingDisabled.
     */
    private boolean htmlSafe = true;
    private boolean htmlEscapingDisabled;
    private boolean prettyPrinting;

    public JsonConfigBuilder() {

    }

    public JsonConfigBuilder excludeNonExposed() {
        numberPolicy = numberPolicy.excludeNonExposed();
        return this;
    }

    /**
     * Adds an exclusion rule that applies to deserialization only.
     */
    public JsonConfigBuilder addDeserializationExclusion(ExclusionRule strategy) {
        numberPolicy = numberPolicy.withExclusion(strategy, false, true);
        return this;
    }

    /**
     * Adds an exclusion rule that applies to serialization only.
     */
    public JsonConfigBuilder addSerializationExclusion(ExclusionRule strategy) {
        numberPolicy = numberPolicy.withExclusion(strategy, true, false);
        return this;
    }

    /**
     * Adds exclusion rules that apply to both serialization and deserialization.
     */
    public JsonConfigBuilder addExclusions(ExclusionRule... strategies) {
        // Each rule is applied in turn to the previous result, so the final policy carries all of
        // them; an empty array leaves it unchanged.
        for (ExclusionRule strategy : strategies) {
            numberPolicy = numberPolicy.withExclusion(strategy, true, true);
        }
        return this;
    }

    public JsonConfigBuilder excludeModifiers(int... modifiers) {
        numberPolicy = numberPolicy.withModifiers(modifiers);
        return this;
    }

    public JsonConfigBuilder setFieldNamingPolicy(NamingPolicy namingConvention) {
        this.fieldNamingPolicy = namingConvention;
        return this;
    }

    public JsonConfigBuilder setNamingStrategy(NamingStrategy fieldNamingStrategy) {
        this.fieldNamingStrategy = fieldNamingStrategy;
        return this;
    }

    /**
     * The default value shows that NamingStrategies values are also NamingStrategy, so both
     * overloads write the same field and the last call wins.
     */
    public JsonConfigBuilder setNamingStrategy(NamingStrategies namingStrategies) {
        this.fieldNamingStrategy = namingStrategies;
        return this;
    }

    public JsonConfigBuilder disableInnerClassSerialization() {
        numberPolicy = numberPolicy.disableInnerClassSerialization();
        return this;
    }

    public JsonConfigBuilder setVersion(double ignoreVersionsAfter) {
        numberPolicy = numberPolicy.withVersion(ignoreVersionsAfter);
        return this;
    }

    public JsonConfigBuilder serializeNulls() {
        this.serializeNulls = true;
        return this;
    }

    /**
     * Registers an adapter for the given type. The object must be a {@link ValueWriter},
     * {@link ValueReader}, {@link TypeCreator} or {@link TreeAdapter}.
     */
    public JsonConfigBuilder registerTypeAdapter(Type type, Object typeAdapter) {
        // Any other object fails the argument check. An object that implements several of these
        // interfaces is registered by each matching branch: one that is both a TypeCreator and a
        // ValueReader lands in typeCreators and in factories.
        boolean typeAdapterRuntimeTypeMatchesTypeToken =
                typeAdapter instanceof ValueWriter || typeAdapter instanceof ValueReader
                        || typeAdapter instanceof TypeCreator || typeAdapter instanceof TreeAdapter;
        ArgumentChecks.checkArgument(typeAdapterRuntimeTypeMatchesTypeToken);
        if (typeAdapter instanceof TypeCreator) {
            typeCreators.put(type, (TypeCreator<?>) typeAdapter);
        }
        if (typeAdapter instanceof ValueWriter || typeAdapter instanceof ValueReader) {
            TypeKey typeKey = TypeKey.get(type);
            factories.add(AdapterFactories.newFactory(typeKey, typeAdapter));
        }
        if (typeAdapter instanceof TreeAdapter) {
            factories.add(TreeAdapterFactories.newTreeFactory(TypeKey.get(type), (TreeAdapter) typeAdapter));
        }
        return this;
    }

    /**
     * Registers an adapter for a base type and its subtypes. The object must be a
     * {@link ValueWriter}, {@link ValueReader} or {@link TreeAdapter}.
     */
    public JsonConfigBuilder registerTypeHierarchyAdapter(Class<?> baseType, Object typeHierarchyAdapter) {
        // Unlike registerTypeAdapter, a TypeCreator is not accepted here.
        boolean typeAdapterRuntimeTypeMatchesTypeToken =
                typeHierarchyAdapter instanceof ValueWriter
                        || typeHierarchyAdapter instanceof ValueReader
                        || typeHierarchyAdapter instanceof TreeAdapter;
        ArgumentChecks.checkArgument(typeAdapterRuntimeTypeMatchesTypeToken);
        if (typeHierarchyAdapter instanceof ValueReader
                || typeHierarchyAdapter instanceof ValueWriter) {
            // Inserted at the front of the hierarchy factories.
            hierarchyFactories.add(0, AdapterFactories.newFactoryForRawType(baseType, typeHierarchyAdapter));
        }
        // Tree hierarchy adapters go into the regular factories list, not hierarchyFactories, so
        // create reverses them together with per-type factories.
        if (typeHierarchyAdapter instanceof TreeAdapter) {
            factories.add(TreeAdapterFactories.newTreeFactoryForRawType(baseType, (TreeAdapter) typeHierarchyAdapter));
        }
        return this;
    }

    /**
     * Shares the list used for type adapters, so create reverses it together with them.
     */
    public JsonConfigBuilder addFactory(AdapterFactory factory) {
        factories.add(factory);
        return this;
    }

    /**
     * The styles are left as they are; a non-blank pattern wins over them when the date factories
     * are built.
     */
    public JsonConfigBuilder setDatePattern(String datePattern) {
        this.datePattern = datePattern;
        return this;
    }

    /**
     * Sets the date style and clears any date pattern.
     */
    public JsonConfigBuilder setDateStyle(int dateStyle) {
        this.dateStyle = dateStyle;
        datePattern = null;
        return this;
    }

    /**
     * Sets the date and time styles and clears any date pattern.
     */
    public JsonConfigBuilder setDateStyles(int dateStyle, int timeStyle) {
        this.dateStyle = dateStyle;
        this.timeStyle = timeStyle;
        datePattern = null;
        return this;
    }

    public JsonConfigBuilder serializeSpecialFloats() {
        this.serializeSpecialFloats = true;
        return this;
    }

    public JsonConfigBuilder setPrettyPrinting() {
        this.prettyPrinting = true;
        return this;
    }

    public JsonConfigBuilder disableHtmlSafe() {
        this.htmlSafe = false;
        return this;
    }

    public JsonConfigBuilder disableHtmlEscaping() {
        this.htmlEscapingDisabled = true;
        return this;
    }

    public JsonConfigBuilder enableComplexMapKeys() {
        this.complexMapKeys = true;
        return this;
    }

    /**
     * Creates a {@link JsonMapper} from the current settings. Registered factories are used in
     * reverse order, followed by the hierarchy factories and the date factories.
     */
    public JsonMapper create() {
        // Example: registering A and then B, then hierarchy adapters H1 and H2, gives the order B,
        // A, H2, H1, followed by any date factories.
        List<AdapterFactory> factories = new ArrayList<AdapterFactory>();
        factories.addAll(this.factories);
        Collections.reverse(factories);
        factories.addAll(hierarchyFactories);
        addDefaultDateFactories(datePattern, dateStyle, timeStyle, factories);
        return new JsonMapper(
                numberPolicy,
                fieldNamingStrategy,
                typeCreators,
                serializeNulls,
                htmlEscapingDisabled,
                complexMapKeys,
                htmlSafe,
                serializeSpecialFloats,
                prettyPrinting,
                fieldNamingPolicy,
                factories);
    }

    /**
     * Picks one formatter. A non-blank pattern is used first. Otherwise both styles are used, but
     * only if neither is DEFAULT; with just one style changed, no date factories are added. The
     * same formatter serves java.util.Date, Timestamp and java.sql.Date.
     */
    private void addDefaultDateFactories(String datePattern, int dateStyle, int timeStyle, List<AdapterFactory> factories) {
        DateFormatter formatter;
        if (datePattern != null && !"".equals(datePattern.trim())) {
            formatter = new DateFormatter(datePattern);
        } else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            formatter = new DateFormatter(dateStyle, timeStyle);
        } else {
            return;
        }
        factories.add(AdapterFactories.newDefaultFactory(TypeKey.get(Date.class), formatter));
        factories.add(AdapterFactories.newDefaultFactory(TypeKey.get(Timestamp.class), formatter));
        factories.add(AdapterFactories.newDefaultFactory(TypeKey.get(java.sql.Date.class), formatter));
    }
}
