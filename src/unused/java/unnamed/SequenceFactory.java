/*
 * Builds sequences from iterators, seed values and provider functions, and wraps one-shot sources
 * in SingleUseSequence.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class SequenceFactory extends SequenceBase {
    /**
     * The returned sequence hands out the same iterator every time, so its items can be walked
     * through only once.
     */
    public static <T> ItemSequence<T> asIterable(Iterator<? extends T> iterator) {
        iterator.getClass();
        ItemSequence box = new ItemSequence<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterator;
            }
        };
        return new SingleUseSequence(box);
    }

    /**
     * A MappedSequence is unwrapped so its source and transformer feed the FlattenedSequence
     * directly; any other sequence gets an identity transformer.
     */
    public static final FlattenedSequence toSharedSequence(ItemSequence sequence) {
        SequenceIteratorFunction onRunClosure = new SequenceIteratorFunction();
        return (FlattenedSequence) ((sequence instanceof MappedSequence)
                ? new FlattenedSequence(((MappedSequence) sequence).source, ((MappedSequence) sequence).transformer,
                        onRunClosure)
                : new FlattenedSequence(sequence, new IdentityFunction(), onRunClosure));
    }

    public static <T> ItemSequence<T> generateSequence(T seed, Function1<? super T, ? extends T> nextFunction) {
        nextFunction.getClass();
        // A null seed yields the empty sequence. Otherwise a supplier for the seed and
        // nextFunction drive a GeneratedSequence.
        if (seed == null) {
            return EmptySeq.INSTANCE;
        } else {
            ValueLambda seedSupplier = new ValueLambda(seed, 2);
            return new GeneratedSequence(seedSupplier, nextFunction);
        }
    }

    public static <T> ItemSequence<T> generateSequenceFromProvider(Function0<? extends T> function0) {
        // function0 is both the seed supplier and the function captured by the next-step lambda,
        // and the result is wrapped as single-use.
        RepeatInvokeLambda next = new RepeatInvokeLambda(function0, 0);

        ItemSequence box = new GeneratedSequence(function0, next);
        return new SingleUseSequence(box);
    }
}
