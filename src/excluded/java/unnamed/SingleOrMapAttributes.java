/*
 * A node base class that keeps its attributes in one field, which holds either a single String or
 * an AttributeMap. attribute reads the single value directly, without building a map.
 * resolveAttribute, attributes and any put of a key other than #doctype call ensureMap first, and
 * that call turns the lone value into a map entry under normalizedKeyOf(). copyWithParent gives
 * the clone its own clone of the map.
 */
package unnamed;

public abstract class SingleOrMapAttributes extends DomNode {
    public Object value;

    public final String getValueForKey() {
        return attribute(normalizedKeyOf());
    }

    /**
     * Does nothing once value is a map. A null single value yields an empty map; otherwise the
     * value becomes the map's only entry.
     */
    public final void ensureMap() {
        if (!(this.value instanceof AttributeMap)) {
            Object val = this.value;
            AttributeMap attrs = new AttributeMap();
            this.value = attrs;
            if (val != null) {
                attrs.put(normalizedKeyOf(), (String) val);
            }
        }
    }

    @Override
    public final String resolveAttribute(String str) {
        ensureMap();
        return super.resolveAttribute(str);
    }

    @Override
    public final String attribute(String str) {
        if (!(this.value instanceof AttributeMap)) {
            // With no map, only the normalized key matches. For a key k equal to
            // normalizedKeyOf(), attribute(k) returns the stored String, which may be null, and
            // any other key returns "".
            return normalizedKeyOf().equals(str) ? (String) this.value : "";
        }
        return super.attribute(str);
    }

    @Override
    public final AttributeMap attributes() {
        ensureMap();
        return (AttributeMap) this.value;
    }

    @Override
    public final DomNode copyWithParent(DomNode parent) {
        SingleOrMapAttributes clone = (SingleOrMapAttributes) super.copyWithParent(parent);
        Object obj = this.value;
        if (obj instanceof AttributeMap) {
            clone.value = ((AttributeMap) obj).clone();
        }
        return clone;
    }

    @Override
    public final boolean hasAttributes() {
        // True only after the map exists, so a node holding just a single value reports no
        // attributes.
        return this.value instanceof AttributeMap;
    }

    public final SingleOrMapAttributes putAttribute(String key, String value) {
        // A #doctype write stays in single-value form while there is no map. Once a map exists, it
        // goes through the map like any other key.
        if (!(this.value instanceof AttributeMap) && key.equals("#doctype")) {
            this.value = value;
        } else {
            ensureMap();
            NodeSettings settings = nodeSettings();
            if (settings == null || settings.parseSettings == null) {
                // 没有解析设置时构造默认设置
                new DefaultTreeBuilder();
                new DefaultTagTable();
                new ParseErrorLimit(0, (byte) 1);
            }
            // Keys are trimmed and then normalized before the lookup, so keys that differ only in
            // surrounding spaces share one entry.
            String normalizedKey = StringNormalizer.normalize(key.trim());
            AttributeMap attrs = attributes();
            int index = attrs.indexOfKey(normalizedKey);
            // An existing entry keeps its position. Its value is replaced, and its stored key is
            // rewritten to the normalized form if it differs.
            if (index != -1) {
                attrs.values[index] = value;
                if (!attrs.keys[index].equals(normalizedKey)) {
                    attrs.keys[index] = normalizedKey;
                }
            } else {
                attrs.add(normalizedKey, value);
            }
        }
        return this;
    }
}
