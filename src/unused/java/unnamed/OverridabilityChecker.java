/*
 * Extra rule that can declare a Java method an override of a super member once type arguments are
 * erased. It applies only to a Java method without type parameters that has no basic
 * overridability problem, and only if none of its parameter, return or receiver types carry
 * non-raw type arguments. The super member is then erased, stripped of type parameters and checked
 * again by OverridingRules.DEFAULT. In every other case the answer is UNKNOWN.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class OverridabilityChecker implements OverridabilityCondition {
    @Override
    public final OverridabilityCondition.Contract getContract() {
        // SUCCESS_ONLY fits the logic below, which returns only OVERRIDABLE or UNKNOWN.
        return OverridabilityCondition.Contract.SUCCESS_ONLY;
    }

    @Override
    public final OverridabilityCondition.Result getOverridability(CallableElement superElement, CallableElement subElement, ClassElement classElement) {
        // getClass on each argument acts as a null check that throws NullPointerException.
        superElement.getClass();
        subElement.getClass();
        if (subElement instanceof JavaMethodElement) {
            FunctionElement function = (JavaMethodElement) subElement;
            if (((Collection) function.getTypeParameters()).isEmpty()) {
                OverridingRules.OverrideInfo basicInfo = OverridingRules.basicOverridabilityProblem(superElement, subElement);
                // Continues only when basicOverridabilityProblem gives no info, or gives info
                // without a result.
                if ((basicInfo != null ? basicInfo.result : null) == null) {
                    List<ValueParameter> parameters = function.getValueParameters();
                    parameters.getClass();
                    MappedSequence parameterTypes = SequenceMapping.map(new SimpleSequence(parameters, 0), ParameterTypeFunction.INSTANCE);
                    ElementType returnType = function.returnType;
                    returnType.getClass();
                    FlatteningSequence signatureTypes = SequenceFlattening.flatten(ArraySequences.asSequence(new ItemSequence[]{parameterTypes, new SimpleSequence(returnType, 1)}));
                    ReceiverParameter receiver = function.extensionReceiver;
                    Iterable receiverTypes = (Iterable) NullableLists.listOfNotNull(receiver != null ? receiver.getType() : null);
                    // Types are visited in order: each value parameter, then the return type, then
                    // the receiver type when present.
                    FlatteningSequence allTypes = SequenceFlattening.flatten(ArraySequences.asSequence(new ItemSequence[]{signatureTypes, new SimpleSequence(receiverTypes, 0)}));
                    FlatteningSequenceIterator iterator = new FlatteningSequenceIterator(allTypes);
                    ElementType type;
                    // the erased check only runs when no signature type has non-raw type arguments
                    do {
                        if (!iterator.hasNext()) {
                            // Reached after every type has passed; a null substitution result ends
                            // with UNKNOWN.
                            CallableElement erased = superElement.substitute(Substitutors.create(new RawSubstitution()));
                            if (erased == null) {
                                break;
                            }
                            if (erased instanceof SimpleFunctionElement) {
                                SimpleFunctionElement simpleFunction = (SimpleFunctionElement) erased;
                                List<TypeParameter> typeParameters = simpleFunction.getTypeParameters();
                                typeParameters.getClass();
                                if (!((Collection) typeParameters).isEmpty()) {
                                    // Removing the type parameters lets the erased member be
                                    // compared with a Java method that has none.
                                    erased = simpleFunction.newCopyBuilder().clearTypeParameters().build();
                                    erased.getClass();
                                }
                            }
                            OverridingRules.OverrideInfo.Result kind = OverridingRules.DEFAULT.isOverridableBy(erased, subElement, false).result;
                            // Only the result whose ordinal is 0 maps to 1 in the table, and only
                            // that case returns OVERRIDABLE.
                            if (WhenMappings.$EnumSwitchMapping$0[kind.ordinal()] == 1) {
                                return OverridabilityCondition.Result.OVERRIDABLE;
                            }
                            break;
                        }
                        // For example, a parameter typed List<String> has arguments and is not
                        // raw, so the loop stops there and the result is UNKNOWN. Types such as
                        // int, String or a raw List let the loop go on.
                        type = (ElementType) iterator.next();
                    } while (((Collection) type.getArguments()).isEmpty() || type.unwrap() instanceof RawElementType);
                }
            }
        }
        return OverridabilityCondition.Result.UNKNOWN;
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Table indexed by ordinal and sized to the enum; unset entries stay 0 and match no
            // case.
            int[] mapping = new int[OverridingRules.OverrideInfo.Result.values().length];
            try {
                mapping[0] = 1;
            } catch (NoSuchFieldError e) {
            }
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
