/*
 * A coroutine context is held as a linked chain where left holds the earlier part and element the
 * newest entry. get walks from newest to oldest, fold visits oldest first, and minusKey rebuilds
 * only the nodes it must. Equality ignores order by comparing size and containment, and hashCode
 * sums the elements' hashes.
 */
package coroutines

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {
    /**
     * The loop is iterative, so stack depth does not grow with the chain. The innermost left is
     * queried directly and is checked last.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * left is folded first, so for the chain A then B the result is operation(operation(initial,
     * A), B).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * The identity checks return this when left is unchanged, which avoids allocation. If left
     * becomes empty, the chain collapses to the bare element.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    /**
     * The count starts at 2 because the innermost left counts as one element. For example,
     * CombinedContext(CombinedContext(A, B), C) gives 3.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    // Checks that every element of the given context is also present in this one.
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (get(cur.element.key) != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The innermost left is assumed to be a single Element, and the cast throws
                // otherwise.
                next as CoroutineContext.Element
                return get(next.key) == next
            }
        }
    }

    /**
     * Once the sizes are equal, containment in one direction is enough, so the same elements in a
     * different order compare equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

    /**
     * Nesting makes this the sum of every element's hash, which keeps it independent of order and
     * consistent with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * Returns the string representation of this [CombinedContext] so all its elements
     * are eagerly converted to string and separate by commas and wrapped in square braces.
     */
    override fun toString(): String =
        "[" + fold("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
