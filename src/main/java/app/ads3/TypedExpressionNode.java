/*
 * An expression node that carries a byte nodeType, fixed at construction, for its subclasses.
 */
package app.ads3;

public abstract class TypedExpressionNode extends ExpressionNode {

      public final byte nodeType;

      public TypedExpressionNode(byte nodeType) {
            this.nodeType = nodeType;
      }
}
