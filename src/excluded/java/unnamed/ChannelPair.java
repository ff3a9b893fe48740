/*
 * Mutable PairHolder exposing two public ju2 slots, first and second.
 */
package unnamed;

public final class ChannelPair implements PairHolder {

    public ju2 first;

    public ju2 second;

}
