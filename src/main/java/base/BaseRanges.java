package base;

/**
 * Base of the range helpers (range.RangesKt): the helpers are static, so it holds no state.
 */
public class BaseRanges {
    protected BaseRanges() {
    }
}
