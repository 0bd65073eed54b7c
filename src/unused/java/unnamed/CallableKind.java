/*
 * Four callable kinds, each with a fixed number from 0 to 3 that getNumber returns.
 */
package unnamed;

public enum CallableKind implements ProtoEnums.NumberedEnum {
  DECLARATION(0),

  FAKE_OVERRIDE(1),

  DELEGATION(2),

  SYNTHESIZED(3);

  public final int number;

  private CallableKind(int number) {
    this.number = number;
  }

  @Override
  public final int getNumber() {
    return number;
  }
}
