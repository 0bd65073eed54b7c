/*
 * Holds an annotation argument whose value is an array, and turns each element into the argument
 * wrapper that matches its runtime kind so nested enums, annotations, arrays and classes keep
 * their kind.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

public final class ArrayValueHolder extends AnnotationArgument implements ArrayArgument {
    public final Object[] values;

    public ArrayValueHolder(ArgumentName owner, Object[] values) {
        super(owner);
        this.values = values;
    }

    public final ArrayList toAnnotationValues() {
        Object[] objArr = this.values;
        // Builds a new list with the same length and order as values, and gives each wrapper a
        // null owner; a null element would throw at getClass.
        ArrayList arrayList = new ArrayList(objArr.length);
        for (Object obj : objArr) {
            // Anything that isn't an enum, annotation, Object[] or Class becomes a
            // LiteralArgument; for example an Integer 5 or an int[] (which is not an Object[]) is
            // wrapped as a literal.
            Class<?> cls = obj.getClass();
            // wrap each element by its runtime kind
            arrayList.add(Enum.class.isAssignableFrom(cls) ? new EnumArgument(null, (Enum) obj) : obj instanceof Annotation ? new AnnotationValueArgument(null, (Annotation) obj) : obj instanceof Object[] ? new ArrayValueHolder(null, (Object[]) obj) : obj instanceof Class ? new TypedClassWrapper(null, (Class) obj) : new LiteralArgument(null, obj));
        }
        return arrayList;
    }
}
