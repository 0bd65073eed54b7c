/*
 * Concrete model type with no members of its own; all its behaviour comes from BaseModel.
 */
package unnamed;

public final class SimpleModel extends BaseModel {
}
