package unnamed

/**
 * @suppress
 */
public class ConstantOneProvider {

    /**
     * @return [Int] Always one, whatever the argument.
     */
    public fun get(index: Int): Int = 1
}
