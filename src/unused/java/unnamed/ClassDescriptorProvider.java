/*
 * Contract that yields a class symbol for a given module node.
 */
package unnamed;

public interface ClassDescriptorProvider {
    ClassSymbol resolve(ModuleNode module);
}
