/*
 * HandleSource that only stores the HandleDelegate given at construction in a final field.
 */
package unnamed;

public final class DelegatingHandle implements HandleSource {

    public final HandleDelegate delegate;

    /**
     * 创建一个新的DelegatingHandle实例
     *
     * @param delegate 被委托的对象
     */
    public DelegatingHandle(HandleDelegate delegate) {
        this.delegate = delegate;
    }
}
