/*
 * Builds a tree of statement and expression nodes from a list of LabeledPair tokens, each with a
 * text and a TokenType, by recursive descent. One mutable cursor, position, is shared by every
 * parse method: each consumes tokens by moving it forward and steps it back by one when it has
 * read a token it cannot use, so the caller resumes on that token. Statements come from
 * parseStatement and parseBlock. Expressions descend from parseConditional through parseLogicalOr,
 * parseComparison, parseAdditive, parseMultiplicative and parseAccess to parsePrimary, each lower
 * level binding tighter. Each node the parser builds goes through internStatement or
 * internExpression, and syntax errors throw ParseException carrying the line counter.
 */
package app.ads3;

import android.util.Pair;

import app.bridge.TaggedHolder;
import callbacks.ParserCallback;
import app.ads.internal.DelegateAdapter;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ExpressionParser {
    /**
     * Filled once in the static block from StringFog.decrypt; parseStatement and parsePrimary
     * match token text against these after a hashCode pre-check, so a keyword is recognised only
     * by exact, case-sensitive text.
     */
    public static final String KEYWORD_IF;
    public static final String KEYWORD_ELSE;
    public static final String KEYWORD_FOR;
    public static final String KEYWORD_WHILE;
    public static final String KEYWORD_RETURN;
    public static final String KEYWORD_BREAK;
    public static final String KEYWORD_CONTINUE;
    public static final String OPEN_BRACE;
    public static final String KEYWORD_TRY;
    public static final String KEYWORD_CATCH;
    public static final String KEYWORD_NULL;
    public static final String KEYWORD_SUPER;
    public static final String KEYWORD_VAR;

    // Shared node instances, so equal nodes are reused.
    public static final HashMap expressionCache;
    /**
     * Each map stores a node as both key and value, so finding a match depends on the node
     * classes' equals and hashCode; both maps are static, shared by every parser instance, and
     * nothing in this class removes entries.
     */
    public static final HashMap statementCache;

    /**
     * Index of the next token to read; it starts at 0 and nothing in this class resets it, so it
     * also fixes where any later parse call on this instance begins.
     */
    public int position = 0;
    /**
     * Raised once per statement read in a block and once per block end, never from token data; it
     * is the only location given to each ParseException.
     */
    public int line = 0;
    /**
     * Block nesting level: parseBlock raises it for the length of a body and IfStatement records
     * the value current when it is built.
     */
    public byte depth = 0;

    static {
        StringFog.decrypt("", "");
        KEYWORD_IF = StringFog.decrypt("", "");
        KEYWORD_ELSE = StringFog.decrypt("", "");
        KEYWORD_FOR = StringFog.decrypt("", "");
        KEYWORD_WHILE = StringFog.decrypt("", "");
        KEYWORD_RETURN = StringFog.decrypt("", "");
        KEYWORD_BREAK = StringFog.decrypt("", "");
        KEYWORD_CONTINUE = StringFog.decrypt("", "");
        OPEN_BRACE = StringFog.decrypt("", "");
        KEYWORD_TRY = StringFog.decrypt("", "");
        KEYWORD_CATCH = StringFog.decrypt("", "");
        KEYWORD_NULL = StringFog.decrypt("", "");
        KEYWORD_SUPER = StringFog.decrypt("", "");
        KEYWORD_VAR = StringFog.decrypt("", "");
        // The caches are created after the keyword constants, so both exist before any instance
        // can parse.
        expressionCache = new HashMap<>();
        statementCache = new HashMap<>();
    }

    /**
     * Expects the opening token to be consumed already (parseStatement reads it before calling
     * here) and reads statements until the peeked token's text equals the closing marker. depth is
     * raised first so the block and its nested statements see the deeper level: a top-level block
     * made at depth 0 records 1, a block inside it records 2, and depth is back to 0 afterwards.
     */
    public final ResultSet parseBlock(ArrayList tokens) {
        ArrayList statements = new ArrayList<>();
        byte resultSetDepth = ++depth;
        LabeledPair current = peekToken(tokens);
        while (!current.text.equals(StringFog.decrypt("", ""))) {
            line++;
            statements.add(parseStatement(tokens));
            current = peekToken(tokens);
        }
        // Steps over the closing token, which the loop only peeked at, so the caller continues
        // after the block.
        position++;
        line++;
        // Restores the level so a following sibling block records the same depth as this one.
        depth--;
        return (ResultSet) internStatement(new ResultSet(statements, resultSetDepth));
    }

    /**
     * Returns the token at position without moving it, or null once position reaches the end, so
     * callers that read .text either check position against the list size first or rely on a token
     * remaining.
     */
    public final LabeledPair peekToken(ArrayList list) {
        try {
            if (position < list.size()) {
                return (LabeledPair) list.get(position);
            }
            return null;
        } catch (Exception e) {
            // Any exception from the list access or the LabeledPair cast is rethrown as a
            // ParseException tagged with the current line.
            String message = StringFog.decrypt("", "");
            throw new ParseException(line, e, message);
        }
    }

    /**
     * Returns the token at position and advances past it; at the end of the list it throws instead
     * of returning null, so position moves only when a token is actually returned.
     */
    public final LabeledPair nextToken(List list) {
        try {
            if (position >= list.size()) {
                String message = StringFog.decrypt("", "");
                throw new ParseException(line, null, message);
            }
            return (LabeledPair) list.get(position++);
        } catch (Exception e) {
            String message = StringFog.decrypt("", "");
            throw new ParseException(line, e, message);
        }
    }

    /**
     * Returns the stored node equal to the argument if there is one, otherwise stores the argument
     * and returns it; for example a second new ControlJump(1) would come back as the first
     * ControlJump(1) object if the two compare equal.
     */
    public static Statement internStatement(Statement node) {
        HashMap cache = statementCache;
        Statement existing = (Statement) cache.get(node);
        if (existing == null) {
            cache.put(node, node);
            return node;
        }
        return existing;
    }

    /**
     * Same lookup as internStatement but over the separate expression map, so statements and
     * expressions never share entries.
     */
    public static AdValueStep internExpression(AdValueStep node) {
        HashMap cache = expressionCache;
        AdValueStep existing = (AdValueStep) cache.get(node);
        if (existing == null) {
            cache.put(node, node);
            return node;
        }
        return existing;
    }

    /**
     * Always throws; callers put throw null after it only so the compiler treats the branch as
     * finished, and that statement is never reached.
     */
    public final void fail(String message) {
        throw new ParseException(line, null, message);
    }

    /**
     * Consumes one token and requires its text to equal expected, with no node as context in the
     * error.
     */
    public final void expect(String expected, String hint, ArrayList tokens) {
        checkToken(nextToken(tokens), expected, null, hint);
    }

    /**
     * Compares text only, never TokenType. On a mismatch the message combines the expected text,
     * the actual text, the context object (a partly built node or list, shown through its
     * toString) and the hint, and fail throws.
     */
    public final void checkToken(LabeledPair token, String expected, Object context, String hint) {
        if (!token.text.equals(expected)) {
            StringBuilder builder = new StringBuilder();
            BuilderUtil.append("", "", expected, builder);
            fail(buildErrorMessage(BuilderUtil.finish(builder, "", ""),
                    BuilderUtil.finish(new StringBuilder().append(StringFog.decrypt("", "")).append(token.text),
                    "", ""), context, hint));
            throw null;
        }
    }

    /**
     * Parses a condition at the logical-or level and, if the next token is the marker, a true
     * branch, a required separator and a false branch. The false branch is parsed by
     * parseConditional itself, so a chain of these operators nests to the right, inside the false
     * side.
     */
    public final AdValueStep parseConditional(ArrayList tokens) {
        AdValueStep condition = parseLogicalOr(tokens);
        // The bounds check comes first because peekToken returns null at the end of input and
        // reading .text on it would fail.
        if (position < tokens.size()) {
            LabeledPair peeked = peekToken(tokens);
            String marker = StringFog.decrypt("", "");
            if (peeked.text.equals(marker)) {
                position++;
                AdValueStep whenTrue = parseConditional(tokens);
                String separator = StringFog.decrypt("", "");
                String hint = StringFog.decrypt("", "");
                checkToken(nextToken(tokens), separator, whenTrue, hint);
                AdValueStep whenFalse = parseConditional(tokens);
                return internExpression(new ConditionalOperation(condition, whenTrue, whenFalse));
            }
        }
        return condition;
    }

    /**
     * Consumes one token and dispatches on its TokenType; the branches below cover identifiers,
     * literals, references, keywords and operators, and any other type fails.
     */
    public final AdValueStep parsePrimary(ArrayList tokens) {
        LabeledPair token = nextToken(tokens);
        TokenType type = token.type;
        TokenType identifierType = TokenType.IDENTIFIER;
        int choice = -1;
        int index = 0;
        if (type == identifierType) {
            String name = token.text;
            // An identifier always pulls one more token to decide among assignment (choice 0),
            // named call (choice 1) and plain name (choice -1), so an identifier cannot be the
            // last token of the list.
            String following = nextToken(tokens).text;
            int hashCode = following.hashCode();
            if (hashCode != 40) {
                if (hashCode == 61 && following.equals(StringFog.decrypt("", ""))) {
                    choice = 0;
                }
            } else if (following.equals(StringFog.decrypt("", ""))) {
                choice = 1;
            }
            if (choice != 0) {
                if (choice != 1) {
                    // The extra token belongs to what follows, so it is put back before returning
                    // the bare KeyHolder.
                    this.position--;
                    return internExpression(new KeyHolder(name));
                }
                return internExpression(new NamedCallExpression(name,
                        parseList(tokens, StringFog.decrypt("", ""), new TaggedHolder(this, 19))));
            }
            // The right side is parsed with parseConditional, which can reach this branch again,
            // so chained assignments nest to the right.
            KeyHolder target = (KeyHolder) internExpression(new KeyHolder(name));
            AdValueStep value = parseConditional(tokens);
            return internExpression(new Assignment(target, value));
        }
        // Each Java type gets its own tag in LiteralValue: Integer 4, Long 1, Double 0, Boolean 2,
        // String 3.
        if (type == TokenType.STRING || (type == TokenType.INTEGER || (type == TokenType.DECIMAL || type == TokenType.BOOLEAN))) {
            if (type == TokenType.INTEGER) {
                try {
                    // An integer token that overflows int is retried as long, e.g. 3000000000
                    // exceeds 2147483647, so parseInt throws and it becomes a Long with tag 1;
                    // text that fits neither falls through to the string literal.
                    Integer intValue = Integer.parseInt(token.text);
                    return internExpression(new LiteralValue(intValue, 4));
                } catch (Exception e) {
                    try {
                        Long longValue = Long.parseLong(token.text);
                        return internExpression(new LiteralValue(longValue, 1));
                    } catch (Exception e1) {
                        // Falls back to a string literal below.
                    }
                }
            } else {
                if (type == TokenType.DECIMAL) {
                    // Unlike the integer path, parseDouble is not wrapped, so a malformed decimal
                    // token throws NumberFormatException directly rather than a ParseException.
                    Double doubleValue = Double.parseDouble(token.text);
                    return internExpression(new LiteralValue(doubleValue, 0));
                }
                if (type == TokenType.BOOLEAN) {
                    // Boolean.parseBoolean yields true only for the text true in any letter case;
                    // any other text gives false.
                    Boolean booleanValue = Boolean.parseBoolean(token.text);
                    return internExpression(new LiteralValue(booleanValue, 2));
                }
            }
            // Reached by STRING tokens and by integer tokens that parse as neither int nor long.
            String text = StringInterner.intern(token.text);
            return internExpression(new LiteralValue(text, 3));
        }
        if (type == TokenType.REFERENCE) {
            String name = token.text;
            return internExpression(new Identifier(name));
        }
        // Two keywords are recognised here after a hashCode pre-check: KEYWORD_NULL yields the
        // shared NullValue.instance (choice 0) and KEYWORD_SUPER (choice 1) starts a call; any
        // other keyword returns null to the caller.
        if (type == TokenType.KEYWORD) {
            String word = token.text;
            int hashCode = word.hashCode();
            if (hashCode != 3392903) {
                if (hashCode == 109801339 && word.equals(KEYWORD_SUPER)) {
                    choice = 1;
                }
            } else if (word.equals(KEYWORD_NULL)) {
                choice = 0;
            }
            if (choice != 0) {
                if (choice != 1) {
                    return null;
                }
                String expected = StringFog.decrypt("", "");
                String hint = StringFog.decrypt("", "");
                // After the super keyword one specific token is required, then parseCall reads the
                // member name on a KeyHolder named by KEYWORD_SUPER.
                checkToken(nextToken(tokens), expected, token, hint);
                String superName = KEYWORD_SUPER;
                return parseCall(internExpression(new KeyHolder(superName)), tokens);
            }
            synchronized (NullValue.class) {
            }
            return NullValue.instance;
        }
        if (type != TokenType.OPERATOR) {
            fail(StringFog.decrypt("", "") + token);
            throw null;
        }
        // Five operator forms can start a primary; each is matched by hashCode then equals, and an
        // operator matching none falls to the failure at the end.
        String operator = token.text;
        int hashCode = operator.hashCode();
        if (hashCode != 33) {
            if (hashCode != 40) {
                if (hashCode != 45) {
                    if (hashCode != 91) {
                        if (hashCode == 123 && operator.equals(OPEN_BRACE)) {
                            HashMap map = new HashMap<>();
                            // Entries come back from DelegateAdapter as Pair objects of key and
                            // value; they are copied into a HashMap, so a repeated key keeps only
                            // its last value.
                            ArrayList entries = parseList(tokens, StringFog.decrypt("", ""), new DelegateAdapter(this));
                            int size = entries.size();
                            while (index < size) {
                                Object entry = entries.get(index);
                                index++;
                                Pair pair = (Pair) entry;
                                map.put((String) pair.first, (AdValueStep) pair.second);
                            }
                            return internExpression(new ObjectLiteral(map));
                        }
                    } else if (operator.equals(StringFog.decrypt("", ""))) {
                        ArrayList items = parseList(tokens, StringFog.decrypt("", ""), new TaggedHolder(this, 19));
                        return internExpression(new ListExpression(items));
                    }
                } else if (operator.equals(StringFog.decrypt("", ""))) {
                    // Built as ArithmeticOperation tag 3, the same node parseAdditive builds for
                    // one of its operators, with a literal Integer 0 on the left, so operand x
                    // becomes 0 combined with x; the operand comes from parsePrimary and takes no
                    // postfix access or binary operators.
                    Integer zero = 0;
                    AdValueStep zeroLiteral = internExpression(new LiteralValue(zero, 4));
                    AdValueStep operand = parsePrimary(tokens);
                    return internExpression(new ArithmeticOperation(zeroLiteral, operand, 3));
                }
            } else if (operator.equals(StringFog.decrypt("", ""))) {
                // The inner expression is wrapped in its own ParenthesizedExpression node and the
                // closing token is required after it.
                AdValueStep inner = parseConditional(tokens);
                AdValueStep parenthesized = internExpression(new ParenthesizedExpression(inner));
                String expected = StringFog.decrypt("", "");
                String hint = StringFog.decrypt("", "");
                checkToken(nextToken(tokens), expected, parenthesized, hint);
                return parenthesized;
            }
        } else if (operator.equals(StringFog.decrypt("", ""))) {
            // The operand comes from parseAccess, so it includes postfix calls and indexing but no
            // binary operators.
            AdValueStep operand = parseAccess(tokens);
            return internExpression(new NotOperation(operand));
        }
        fail(StringFog.decrypt("", "") + token.text);
        throw null;
    }

    /**
     * Reads separator-delimited items up to closingToken, with the opening token already consumed
     * by the caller. If the first token is the closer the list is empty; otherwise that token is
     * put back and handed to parser. For tokens a, separator, b, closer it returns two items and
     * leaves position after the closer; any other token ending the loop fails.
     */
    public final ArrayList parseList(ArrayList tokens, String closingToken, ItemParser parser) {
        ArrayList items = new ArrayList<>();
        if (!nextToken(tokens).text.equals(closingToken)) {
            position--;
            items.add(parser.parse(tokens));
            LabeledPair token = nextToken(tokens);
            while (token.text.equals(StringFog.decrypt("", ""))) {
                items.add(parser.parse(tokens));
                token = nextToken(tokens);
            }
            StringBuilder builder = new StringBuilder();
            BuilderUtil.append("", "", closingToken, builder);
            checkToken(token, closingToken, items, BuilderUtil.finish(builder, "", ""));
            return items;
        }
        return items;
    }

    /**
     * After the name, the next token selects one of three results: a listStart token leads to a
     * typeArguments list, a required token, then an argument list; a callStart token leads
     * straight to the argument list with typeArguments null; any other token is put back and a
     * ParamCall of target and name is returned.
     */
    public final AdValueStep parseCall(AdValueStep target, ArrayList tokens) {
        LabeledPair nameToken = nextToken(tokens);
        TokenType type = nameToken.type;
        TokenType identifierType = TokenType.IDENTIFIER;
        ArrayList typeArguments = null;
        // Only an IDENTIFIER token can name the member; anything else throws at once.
        if (type != identifierType) {
            String message = StringFog.decrypt("", "") + nameToken;
            throw new ParseException(this.line, null, message);
        }
        String name = nameToken.text;
        LabeledPair following = nextToken(tokens);
        String listStart = StringFog.decrypt("", "");
        if (following.text.equals(listStart)) {
            typeArguments = parseList(tokens, StringFog.decrypt("", ""), new ParserCallback(this, 18));
            String expected = StringFog.decrypt("", "");
            String hint = StringFog.decrypt("", "");
            checkToken(nextToken(tokens), expected, typeArguments, hint);
        } else {
            String callStart = StringFog.decrypt("", "");
            if (!following.text.equals(callStart)) {
                this.position--;
                return internExpression(new ParamCall(target, name));
            }
        }
        ArrayList arguments = parseList(tokens, StringFog.decrypt("", ""), new TaggedHolder(this, 19));
        return internExpression(new MethodCall(target, name, typeArguments, arguments));
    }

    /**
     * Choice 0 folds left into AddOrLogicalOperation tag 2 and keeps looping; choice 1 builds tag
     * 1 whose right side is a recursive parseLogicalOr, so it ends the loop and takes everything
     * after it. For a X b Y c X d, with X choice 0 and Y choice 1, the result is (a X b) Y (c X
     * d).
     */
    public final AdValueStep parseLogicalOr(ArrayList tokens) {
        AdValueStep left = parseComparison(tokens);
        // && binds tighter than ||: it takes the comparisons before it, || takes the rest.
        while (position < tokens.size()) {
            String operator = nextToken(tokens).text;
            int hashCode = operator.hashCode();
            int choice;
            if (hashCode != 1216) {
                if (hashCode == 3968 && operator.equals(StringFog.decrypt("", ""))) {
                    choice = 1;
                } else {
                    choice = -1;
                }
            } else if (operator.equals(StringFog.decrypt("", ""))) {
                choice = 0;
            } else {
                choice = -1;
            }
            if (choice != 0) {
                if (choice != 1) {
                    // Any other token ends the chain and is put back for the caller.
                    position--;
                    return left;
                }
                return internExpression(new AddOrLogicalOperation(left, parseLogicalOr(tokens), 1));
            }
            left = internExpression(new AddOrLogicalOperation(left, parseComparison(tokens), 2));
        }
        return left;
    }

    /**
     * Applies postfix operators in a loop, each result becoming the target of the next: choice 0
     * hands off to parseCall for a member or call, choice 1 reads an index or slice, anything else
     * is put back.
     */
    public final AdValueStep parseAccess(ArrayList tokens) {
        AdValueStep target = parsePrimary(tokens);
        while (position < tokens.size()) {
            String operator = nextToken(tokens).text;
            int hashCode = operator.hashCode();
            int choice;
            if (hashCode != 46) {
                if (hashCode == 91 && operator.equals(StringFog.decrypt("", ""))) {
                    choice = 1;
                } else {
                    choice = -1;
                }
            } else if (operator.equals(StringFog.decrypt("", ""))) {
                choice = 0;
            } else {
                choice = -1;
            }
            if (choice != 0) {
                if (choice != 1) {
                    position--;
                    return target;
                }
                AdValueStep start = parseConditional(tokens);
                String expected = StringFog.decrypt("", "");
                String hint = StringFog.decrypt("", "");
                checkToken(nextToken(tokens), expected, start, hint);
                // The token after the required one decides the form: the range marker means an end
                // expression follows and a SliceOperation is built; otherwise the token is put
                // back and an IndexAccess is built.
                LabeledPair following = nextToken(tokens);
                String rangeMarker = StringFog.decrypt("", "");
                if (following.text.equals(rangeMarker)) {
                    AdValueStep end = parseConditional(tokens);
                    target = internExpression(new SliceOperation(target, start, end));
                    continue;
                }
                position--;
                target = internExpression(new IndexAccess(target, start));
                continue;
            }
            target = parseCall(target, tokens);
        }
        return target;
    }

    /**
     * At most one operator is read here, not a loop; its right side is again parseComparison, so a
     * chain of comparisons nests to the right, a op b op c giving a op (b op c).
     * RelationalOperation takes tags 0 to 3 and EqualityCheck tags 0 and 1, one per operator form.
     */
    public final AdValueStep parseComparison(ArrayList tokens) {
        AdValueStep left = parseAdditive(tokens);
        if (position < tokens.size()) {
            String operator = nextToken(tokens).text;
            int hashCode = operator.hashCode();
            if (hashCode != 60) {
                if (hashCode != 62) {
                    if (hashCode != 1084) {
                        if (hashCode != 1921) {
                            if (hashCode != 1952) {
                                if (hashCode == 1983 && operator.equals(StringFog.decrypt("", ""))) {
                                    AdValueStep right = parseComparison(tokens);
                                    return internExpression(new RelationalOperation(left, right, 0));
                                }
                            } else if (operator.equals(StringFog.decrypt("", ""))) {
                                AdValueStep right = parseComparison(tokens);
                                return internExpression(new EqualityCheck(left, right, 0));
                            }
                        } else if (operator.equals(StringFog.decrypt("", ""))) {
                            AdValueStep right = parseComparison(tokens);
                            return internExpression(new RelationalOperation(left, right, 2));
                        }
                    } else if (operator.equals(StringFog.decrypt("", ""))) {
                        AdValueStep right = parseComparison(tokens);
                        return internExpression(new EqualityCheck(left, right, 1));
                    }
                } else if (operator.equals(StringFog.decrypt("", ""))) {
                    AdValueStep right = parseComparison(tokens);
                    return internExpression(new RelationalOperation(left, right, 1));
                }
            } else if (operator.equals(StringFog.decrypt("", ""))) {
                AdValueStep right;
                try {
                    right = parseComparison(tokens);
                } catch (Throwable th) {
                    throw th;
                }
                return internExpression(new RelationalOperation(left, right, 3));
            }
            // The token read was not a comparison operator, so it is returned to the cursor.
            position--;
        }
        return left;
    }

    /**
     * Two operators extend the chain with a parseMultiplicative operand (AddOrLogicalOperation tag
     * 0 and ArithmeticOperation tag 3). The other two act as postfix and end the loop at once,
     * casting left to KeyHolder, so they apply only when left is a plain name; any other node
     * throws ClassCastException.
     */
    public final AdValueStep parseAdditive(ArrayList tokens) {
        AdValueStep left = parseMultiplicative(tokens);
        // Left to right: each operator takes the terms before it as its left side.
        while (position < tokens.size()) {
            String operator = nextToken(tokens).text;
            int hashCode = operator.hashCode();
            if (hashCode != 43) {
                if (hashCode != 45) {
                    if (hashCode != 1376) {
                        if (hashCode == 1440 && operator.equals(StringFog.decrypt("", ""))) {
                            return internExpression(new IndexedKeyStep((KeyHolder) left));
                        }
                    } else if (operator.equals(StringFog.decrypt("", ""))) {
                        return internExpression(new KeyExistsCheck((KeyHolder) left));
                    }
                } else if (operator.equals(StringFog.decrypt("", ""))) {
                    left = internExpression(new ArithmeticOperation(left, parseMultiplicative(tokens), 3));
                    continue;
                }
            } else if (operator.equals(StringFog.decrypt("", ""))) {
                left = internExpression(new AddOrLogicalOperation(left, parseMultiplicative(tokens), 0));
                continue;
            }
            position--;
            break;
        }
        return left;
    }

    /**
     * The three operators map their choices 0, 1 and 2 to ArithmeticOperation tags 1, 0 and 2,
     * each taking a parseAccess operand and folding to the left.
     */
    public final AdValueStep parseMultiplicative(ArrayList tokens) {
        AdValueStep left = parseAccess(tokens);
        // Left to right, as in parseAdditive.
        while (position < tokens.size()) {
            String operator = nextToken(tokens).text;
            int hashCode = operator.hashCode();
            int choice;
            if (hashCode != 37) {
                if (hashCode != 42) {
                    if (hashCode == 47 && operator.equals(StringFog.decrypt("", ""))) {
                        choice = 1;
                    } else {
                        choice = -1;
                    }
                } else if (operator.equals(StringFog.decrypt("", ""))) {
                    choice = 0;
                } else {
                    choice = -1;
                }
            } else if (operator.equals(StringFog.decrypt("", ""))) {
                choice = 2;
            } else {
                choice = -1;
            }
            if (choice != 0) {
                if (choice != 1) {
                    if (choice != 2) {
                        position--;
                        return left;
                    }
                    left = internExpression(new ArithmeticOperation(left, parseAccess(tokens), 2));
                    continue;
                }
                left = internExpression(new ArithmeticOperation(left, parseAccess(tokens), 0));
                continue;
            }
            left = internExpression(new ArithmeticOperation(left, parseAccess(tokens), 1));
        }
        return left;
    }

    /**
     * Reads the first token and switches on its hashCode, with equals confirming the keyword
     * inside each case; a failed equals breaks out to the expression-statement path below, just as
     * an unknown first token does.
     */
    public final Statement parseStatement(ArrayList tokens) {
        String keyword = nextToken(tokens).text;
        int hashCode = keyword.hashCode();
        String openBrace = OPEN_BRACE;
        AdValueStep update = null;
        Statement elseBranch = null;
        switch (hashCode) {
            case -934396624:
                if (keyword.equals(KEYWORD_RETURN)) {
                    // Peeking leaves the terminator in place, so the single checkToken below
                    // consumes it for both the bare and the valued return.
                    LabeledPair peeked = peekToken(tokens);
                    String terminator = StringFog.decrypt("", "");
                    Statement returnStatement;
                    if (peeked.text.equals(terminator)) {
                        returnStatement = internStatement(new ReturnStatement(null));
                    } else {
                        returnStatement = internStatement(new ReturnStatement(parseConditional(tokens)));
                    }
                    String expected = StringFog.decrypt("", "");
                    String hint = StringFog.decrypt("", "");
                    checkToken(nextToken(tokens), expected, returnStatement, hint);
                    return returnStatement;
                }
                break;
            case -567202649:
                if (keyword.equals(KEYWORD_CONTINUE)) {
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    // ControlJump takes tag 1 here and tag 0 for KEYWORD_BREAK; both first require
                    // one token after the keyword.
                    return internStatement(new ControlJump(1));
                }
                break;
            case 59:
                if (keyword.equals(StringFog.decrypt("", ""))) {
                    // A statement consisting of only this token becomes an ExpressionStatement
                    // with a null expression.
                    return internStatement(new ExpressionStatement(null));
                }
                break;
            case 123:
                if (keyword.equals(openBrace)) {
                    // The brace was already consumed by nextToken at the switch, which is what
                    // parseBlock expects.
                    return parseBlock(tokens);
                }
                break;
            case 3357:
                if (keyword.equals(KEYWORD_IF)) {
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    AdValueStep condition = parseConditional(tokens);
                    String expected = StringFog.decrypt("", "");
                    String hint = StringFog.decrypt("", "");
                    checkToken(nextToken(tokens), expected, condition, hint);
                    Statement thenBranch = parseStatement(tokens);
                    // The else check runs only while tokens remain, since peekToken would return
                    // null. Because the nested then-statement runs this check first, an else goes
                    // to the innermost if without one.
                    if (position < tokens.size()) {
                        LabeledPair peeked = peekToken(tokens);
                        String elseKeyword = KEYWORD_ELSE;
                        if (peeked.text.equals(elseKeyword)) {
                            position++;
                            elseBranch = parseStatement(tokens);
                        }
                    }
                    // depth here is the enclosing block's level, since any block inside the
                    // branches has already restored it.
                    return internStatement(new IfStatement(condition, thenBranch, elseBranch, depth));
                }
                break;
            case 101577:
                if (keyword.equals(KEYWORD_FOR)) {
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    String initTerminator = StringFog.decrypt("", "");
                    AdValueStep init;
                    // The init part is optional: when the next token is already its terminator,
                    // position++ skips that token and init stays null.
                    if (!peekToken(tokens).text.equals(initTerminator)) {
                        init = parseConditional(tokens);
                        String initHint = com.mbridge.msdk.video.bt.component.e_2.s("", "", initTerminator);
                        checkToken(nextToken(tokens), initTerminator, init, initHint);
                    } else {
                        init = null;
                        position++;
                    }
                    // The condition part has no empty case, so parseConditional always runs for
                    // it.
                    AdValueStep condition = parseConditional(tokens);
                    String conditionTerminator = StringFog.decrypt("", "");
                    String conditionHint = StringFog.decrypt("", "");
                    checkToken(nextToken(tokens), conditionTerminator, condition, conditionHint);
                    String updateTerminator = StringFog.decrypt("", "");
                    // The update part is optional in the same way as init, leaving update null
                    // when absent.
                    if (!peekToken(tokens).text.equals(updateTerminator)) {
                        update = parseConditional(tokens);
                        String updateHint = com.mbridge.msdk.video.bt.component.e_2.s("", "", updateTerminator);
                        checkToken(nextToken(tokens), updateTerminator, update, updateHint);
                    } else {
                        position++;
                    }
                    return internStatement(new ForStatement(init, condition, update, parseStatement(tokens)));
                }
                break;
            case 115131:
                if (keyword.equals(KEYWORD_TRY)) {
                    // The try form requires, in order: a brace and block, KEYWORD_CATCH, an
                    // opening token, an IDENTIFIER name, a closing token, then a brace and block.
                    expect(openBrace, StringFog.decrypt("", ""), tokens);
                    ResultSet tryBlock = parseBlock(tokens);
                    String catchHint = StringFog.decrypt("", "");
                    expect(KEYWORD_CATCH, catchHint, tokens);
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    LabeledPair nameToken = nextToken(tokens);
                    TokenType identifierType = TokenType.IDENTIFIER;
                    String nameHint = StringFog.decrypt("", "");
                    // This check compares TokenType, not text, and its error message shows type
                    // names instead of token texts.
                    if (!nameToken.type.equals(identifierType)) {
                        fail(buildErrorMessage(identifierType.toString(), nameToken.type.toString(), tryBlock, nameHint));
                        throw null;
                    }
                    KeyHolder errorName = (KeyHolder) internExpression(new KeyHolder(nameToken.text));
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    expect(openBrace, StringFog.decrypt("", ""), tokens);
                    ResultSet catchBlock = parseBlock(tokens);
                    return internStatement(new FallbackStep(tryBlock, catchBlock, errorName));
                }
                break;
            case 116519:
                if (keyword.equals(KEYWORD_VAR)) {
                    // The declarations start right after the keyword, with no opening token, and
                    // run to the closing token; if that closer comes first the list is empty.
                    ArrayList declarations = parseList(tokens, StringFog.decrypt("", ""), new FallbackPreloadCallback(this, 18));
                    return internStatement(new BlockStatement(declarations));
                }
                break;
            case 94001407:
                if (keyword.equals(KEYWORD_BREAK)) {
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""),
                            tokens);
                    return internStatement(new ControlJump(0));
                }
                break;
            case 113101617:
                if (keyword.equals(KEYWORD_WHILE)) {
                    // Opening token, condition, closing token, then a single body statement, which
                    // may be a brace block.
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    AdValueStep condition = parseConditional(tokens);
                    expect(StringFog.decrypt("", ""),
                            StringFog.decrypt("", ""), tokens);
                    return internStatement(new WhileStatement(condition, parseStatement(tokens)));
                }
                break;
            default:
                break;
        }
        // Puts the first token back so it is read again as the start of an expression, which must
        // be followed by the terminator.
        position--;
        AdValueStep expression = parseConditional(tokens);
        String expected = StringFog.decrypt("", "");
        String hint = StringFog.decrypt("", "");
        checkToken(nextToken(tokens), expected, expression, hint);
        return internStatement(new ExpressionStatement(expression));
    }

    /**
     * Joins a fixed prefix, the expected text, the context's toString (only when context is not
     * null), the actual text and, when hint is not null, a suffix built from the hint.
     */
    public static String buildErrorMessage(String expected, String actual, Object context, String hint) {
        String contextText = context != null ? StringFog.decrypt("", "") + context : "";
        StringBuilder builder = new StringBuilder();
        builder.append(StringFog.decrypt("", ""));
        builder.append(expected);
        builder.append(contextText);
        BuilderUtil.append("", "", actual, builder);
        return builder.append(hint != null ? com.mbridge.msdk.video.bt.component.e_2.s("", "", hint)
                : "").toString();
    }
}
