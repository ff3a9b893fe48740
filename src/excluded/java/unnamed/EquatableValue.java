package unnamed;

public abstract class EquatableValue extends EquatableBase {

    /**
     * 获取当前对象的代表对象
     * <p>
     * 该方法返回当前对象的唯一标识或代表对象，用于在比较时替代当前对象
     *
     * @return 当前对象的代表对象，即this
     */
    @Override
    public final EquatableValue canonical() {
        return this;
    }

    /**
     * 判断当前对象与另一个对象是否相等或匹配
     * <p>
     * 该方法首先通过引用比较确定两个对象是否为同一实例，如果不是同一实例，
     * 则调用匹配值方法进行深入比较
     *
     * @param other 待比较的另一个可匹配对象
     * @return 如果两个对象相等或匹配返回true，否则返回false
     */
    public final boolean equalsOrMatches(EquatableValue other) {
        return this == other || this.matchesValue(other);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares against the other side's canonical form, so any EquatableBase that maps to an
        // equal value counts as equal.
        return this == obj ||
                obj instanceof EquatableBase base &&
                        this.matchesValue(base.canonical());
    }

    /**
     * 判断当前对象是否与另一个对象在值上匹配
     * 此方法需要由类实现，以定义比较两个对象实际值的逻辑
     *
     * @param other 要比较的另一个EquatableValue对象
     * @return 如果两个对象的值相等或匹配，则返回true；否则返回false
     */
    public abstract boolean matchesValue(EquatableValue other);

    /**
     * Subclasses must hash in step with matchesValue because equals relies on it.
     */
    @Override
    public abstract int hashCode();
}
