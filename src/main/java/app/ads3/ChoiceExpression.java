/*
 * An if/else node in the expression tree. evaluate resolves the condition step to a boolean and
 * runs the then-branch, or the else-branch when present, and otherwise yields a FALSE result.
 * Taking the else-branch records this node in the context's visitedNodes. getWeightFor reads that
 * set back, so it returns a nonzero weight only after evaluate has taken the else path for that
 * context. The nodeType byte also serves as the indent depth in toString.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ChoiceExpression extends TypedExpressionNode {
      public final AdValueStep condition;
      public final ExpressionNode thenBranch;
      public final ExpressionNode elseBranch;

      public ChoiceExpression(AdValueStep adValueStep, ExpressionNode termNode, ExpressionNode termNode2, byte nodeType) {
            super(nodeType);
            this.condition = adValueStep;
            this.thenBranch = termNode;
            this.elseBranch = termNode2;
      }

      /**
       * Static weight is the then-branch plus the else-branch, minus one when both exist and the
       * then-branch is a ResultSet; for example, then 3 and else 2 give 4. Without an else-branch
       * the then weight is returned unchanged, even for a ResultSet.
       */
      @Override
      public final int getWeight() {
            int weight = this.thenBranch.getWeight();
            ExpressionNode termNode = this.elseBranch;
            if (termNode != null) {
                  weight += termNode.getWeight();
                  if (this.thenBranch instanceof ResultSet) {
                        return weight - 1;
                  }
            }
            return weight;
      }

      @Override
      public final int getWeightFor(AdContext adContext) {
            // Nodes that never took their else-branch in this context weigh 0.
            if (!adContext.visitedNodes.contains(this)) {
                  return 0;
            }
            // Only the then-branch is counted here, minus one for a ResultSet, so a ResultSet of
            // weight 3 gives 2; the else-branch weight is not added.
            int weightFor = this.thenBranch.getWeight();
            if (this.thenBranch instanceof ResultSet) {
                  return weightFor - 1;
            }
            return weightFor;
      }

      @Override
      public final AdResult evaluate(AdContext adContext, AdQualityEventHandler adQualityEventHandler) {
            if (this.condition.resolve(adContext, adQualityEventHandler).asBoolean()) {
                  return this.thenBranch.execute(adContext, adQualityEventHandler);
            }
            ExpressionNode termNode = this.elseBranch;
            if (termNode != null) {
                  // The node is marked before the else-branch runs, so a later getWeightFor on
                  // this context sees the mark. A true condition never marks it.
                  adContext.visitedNodes.add(this);
                  return termNode.execute(adContext, adQualityEventHandler);
            }
            // An if without else whose condition is false produces a FALSE result, not null.
            return new AdResult(Boolean.FALSE);
      }

      @Override
      public final boolean equals(Object obj) {
            if (this == obj) {
                  return true;
            }
            if (!super.equals(obj)) {
                  return false;
            }
            ChoiceExpression other = (ChoiceExpression) obj;
            // Fields are compared null-safely in the order condition, then, else, and two nulls
            // count as equal.
            AdValueStep adValueStep = this.condition;
            AdValueStep adValueStep2 = other.condition;
            boolean equals = true;
            if (adValueStep != null) {
                  equals = adValueStep.equals(adValueStep2);
            }
            else if (adValueStep2 != null) {
                  return false;
            }
            if (!equals) {
                  return false;
            }
            ExpressionNode termNode = this.thenBranch;
            ExpressionNode termNode2 = other.thenBranch;
            boolean equals2 = true;
            if (termNode != null) {
                  equals2 = termNode.equals(termNode2);
            }
            else if (termNode2 != null) {
                  return false;
            }
            if (!equals2) {
                  return false;
            }
            ExpressionNode termNode3 = this.elseBranch;
            ExpressionNode termNode4 = other.elseBranch;
            if (termNode3 != null) {
                  return termNode3.equals(termNode4);
            }
            return termNode4 == null;
      }

      @Override
      public final int hashCode() {
            int elseHash;
            AdValueStep adValueStep = this.condition;
            // Computes (c*31 + t)*31 + e, using 0 for a null part. nodeType is left out, so nodes
            // differing only in depth share a hash but stay consistent with equals.
            int result = (adValueStep != null ? adValueStep.hashCode() : 0) * 31;
            ExpressionNode termNode = this.thenBranch;
            int combined = (result + (termNode != null ? termNode.hashCode() : 0)) * 31;
            ExpressionNode termNode2 = this.elseBranch;
            if (termNode2 != null) {
                  elseHash = termNode2.hashCode();
            }
            else {
                  elseHash = 0;
            }
            return combined + elseHash;
      }

      public final String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append(StringFog.decrypt("", ""));
            builder.append(this.condition);
            builder.append(StringFog.decrypt("", ""));
            builder.append(this.thenBranch);
            ExpressionNode termNode = this.elseBranch;
            if (termNode != null) {
                  // A ResultSet then-branch keeps the else part on the same line after one space.
                  // Any other branch starts a new line indented two spaces per nodeType; for
                  // example, nodeType 3 gives six spaces.
                  if (this.thenBranch instanceof ResultSet) {
                        builder.append(" ");
                  }
                  else {
                        builder.append("\n");
                        // indent the else part by the node depth
                        int i = 0;
                        while (i < this.nodeType) {
                              builder.append("  ");
                              i++;
                        }
                  }
                  builder.append(StringFog.decrypt("", ""));
                  builder.append(termNode);
            }
            return builder.toString();
      }
}
