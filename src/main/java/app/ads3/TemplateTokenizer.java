/*
 * Lexer that turns a source string into an ordered list of `LabeledPair` tokens tagged with a
 * `TokenType`. A switch on the current character handles quotes and fixed operators, using one
 * character of lookahead for two-character forms. Every other non-whitespace character tries the
 * precompiled patterns in a fixed order: keyword, word, number, variable, symbol, operator. A word
 * match is further sorted into boolean, keyword or identifier. The patterns are shared statics,
 * but each `findMatchAt` call builds its own `Matcher`, so no match state carries between calls.
 * Text that starts no token is logged with its position and skipped.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import app.ads.internal.LogMessageBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TemplateTokenizer {
    /**
     * Compared with each word match; equality with either literal tags that token BOOLEAN instead
     * of identifier or keyword.
     */
    public static final String LITERAL_TRUE;
    public static final String LITERAL_FALSE;
    public static final Pattern wordPattern;
    public static final Pattern doubleQuotedPattern;
    public static final Pattern singleQuotedPattern;
    public static final Pattern numberPattern;
    public static final Pattern variablePattern;
    public static final Pattern keywordPattern;
    public static final Pattern operatorPattern;
    public static final Pattern symbolPattern;
    /**
     * Fixed-size list from `Arrays.asList`; only `contains` is called on it, to promote an
     * identifier to KEYWORD.
     */
    public static final List KEYWORDS;

    static {
        StringFog.decrypt("", "");
        LITERAL_TRUE = StringFog.decrypt("", "");
        LITERAL_FALSE = StringFog.decrypt("", "");
        wordPattern = Pattern.compile(StringFog.decrypt("", ""));
        doubleQuotedPattern = Pattern.compile(StringFog.decrypt("", ""));
        singleQuotedPattern = Pattern.compile(StringFog.decrypt("", ""));
        numberPattern = Pattern.compile(StringFog.decrypt("", ""));
        variablePattern = Pattern.compile(StringFog.decrypt("", ""));
        keywordPattern = Pattern.compile(StringFog.decrypt("", ""));
        operatorPattern = Pattern.compile(StringFog.decrypt("", ""));
        symbolPattern = Pattern.compile(StringFog.decrypt("", ""));
        KEYWORDS = Arrays.asList(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""));
    }

    /**
     * Returns the first match found from `position` to the end of `input`, not necessarily one
     * starting at `position`, or null if none. Region bounds are anchoring by default, so a
     * leading ^ in a pattern matches at `position`.
     */
    public static String findMatchAt(Pattern pattern, String input, int position) {
        Matcher matcher = pattern.matcher(input);
        Matcher matcherInRegion = matcher.region(position, input.length());
        boolean found = matcherInRegion.find();
        String matchedString = null;
        if (found) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            matchedString = input.substring(matchStart, matchEnd);
        }
        return matchedString;
    }

    // Splits the source into typed tokens; characters that start no token are logged and skipped.
    public static ArrayList tokenize(String description, String exceptionId, String tokens) {
        // `description` and `exceptionId` feed only the log messages; the third parameter is the
        // text being scanned. Output tokens keep source order.
        ArrayList tokens2 = new ArrayList();
        int position = 0;
        while (true) {
            if (position < tokens.length()) {
                int nextPosition = position + 1;
                boolean isNextCharAvailable = nextPosition < tokens.length();
                // Past the last character, `nextChar` is 0, so the '=', '+' and '-' lookaheads
                // fail and a trailing operator stays one character long.
                char nextChar = isNextCharAvailable ? tokens.charAt(nextPosition) : (char) 0;
                char currentChar = tokens.charAt(position);
                switch (currentChar) {
                    // A newline is dropped here; other whitespace is skipped in the default
                    // branch.
                    case 10:
                        position = nextPosition;
                        break;
                    // Covers '!', '<', '=' and '>'. A following '=' makes one two-character token:
                    // "<=" at position 3 gives one token and moves position to 5.
                    case 33:
                    case 60:
                    case 61:
                    case 62:
                        if (nextChar != '=') {
                            StringBuilder sb = new StringBuilder();
                            sb.append(tokens.charAt(position));
                            sb.append("");
                            tokens2.add(new LabeledPair(TokenType.OPERATOR, sb.toString()));
                            position = nextPosition;
                        } else {
                            LabeledPair labeledPair = new LabeledPair(TokenType.OPERATOR, AdUtils.appendAndToString(new StringBuilder().append(tokens.charAt(position)), "", ""));
                            tokens2.add(labeledPair);
                            position++;
                            position++;
                        }
                        break;
                    case 34:
                        // On success, the quotes are stripped and position moves past content plus
                        // both quotes: "ab" at 0 yields STRING ab and position 4. On failure, only
                        // the quote character is skipped, and the text after it is scanned as
                        // ordinary input.
                        String matchAt = findMatchAt(doubleQuotedPattern, tokens, position);
                        if (matchAt == null) {
                            Logger2.log(com.mbridge.msdk.video.bt.component.e_2.s("", "", description), AdUtils.buildMessage("", "", exceptionId, new StringBuilder().append(StringFog.decrypt("", "")).append(position)), null, null);
                            position = nextPosition;
                        } else {
                            String substring = matchAt.substring(1, matchAt.length() - 1);
                            tokens2.add(new LabeledPair(TokenType.STRING, substring));
                            position += substring.length() + 2;
                        }
                        break;
                    case 39:
                        String matchAt2 = findMatchAt(singleQuotedPattern, tokens, position);
                        if (matchAt2 == null) {
                            Logger2.log(com.mbridge.msdk.video.bt.component.e_2.s("", "", description), AdUtils.buildMessage("", "", exceptionId, new StringBuilder().append(StringFog.decrypt("", "")).append(position)), null, null);
                            position = nextPosition;
                        } else {
                            String substring2 = matchAt2.substring(1, matchAt2.length() - 1);
                            // One-character content becomes an INTEGER holding its char code, so
                            // 'A' gives "65". Empty or longer content stays a STRING.
                            if (substring2.length() == 1) {
                                LabeledPair labeledPair2 = new LabeledPair(TokenType.INTEGER, String.valueOf((int) substring2.charAt(0)));
                                tokens2.add(labeledPair2);
                            } else {
                                LabeledPair labeledPair3 = new LabeledPair(TokenType.STRING, substring2);
                                tokens2.add(labeledPair3);
                            }
                            position = LogMessageBuilder.offsetAfter(2, position, substring2);
                        }
                        break;
                    // These punctuation characters never combine with the next one, so each always
                    // forms a single-character operator.
                    case 37:
                    case 40:
                    case 41:
                    case 42:
                    case 44:
                    case 46:
                    case 58:
                    case 59:
                    case 63:
                    case 91:
                    case 93:
                    case 123:
                    case 125:
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(tokens.charAt(position));
                        sb2.append("");
                        tokens2.add(new LabeledPair(TokenType.OPERATOR, sb2.toString()));
                        position = nextPosition;
                        break;
                    case 43:
                        // Only "++" combines. In "a+=1" the '+' is emitted alone, and the '=' then
                        // reaches the '=' case, where the following '1' keeps it single.
                        if (nextChar == '+') {
                            tokens2.add(new LabeledPair(TokenType.OPERATOR, StringFog.decrypt("", "")));
                            position++;
                            position++;
                        } else {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(tokens.charAt(position));
                            sb3.append("");
                            tokens2.add(new LabeledPair(TokenType.OPERATOR, sb3.toString()));
                            position = nextPosition;
                        }
                        break;
                    case 45:
                        // Only "--" combines. "-5" gives a '-' operator followed by a separately
                        // matched number.
                        if (nextChar == '-') {
                            tokens2.add(new LabeledPair(TokenType.OPERATOR, StringFog.decrypt("", "")));
                            position++;
                            position++;
                        } else {
                            StringBuilder sb4 = new StringBuilder();
                            sb4.append(tokens.charAt(position));
                            sb4.append("");
                            tokens2.add(new LabeledPair(TokenType.OPERATOR, sb4.toString()));
                            position = nextPosition;
                        }
                        break;
                    // Always one character, so "//" yields two '/' tokens.
                    case '/':
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append(tokens.charAt(position));
                        sb5.append("");
                        tokens2.add(new LabeledPair(TokenType.OPERATOR, sb5.toString()));
                        position = nextPosition;
                        break;
                    default:
                        if (!Character.isWhitespace(tokens.charAt(position))) {
                            // Each attempt sets `tokenType` before matching, so the type kept is
                            // the one belonging to the first pattern that returned a non-empty
                            // match.
                            TokenType tokenType = TokenType.RESERVED_WORD;
                            String str = findMatchAt(keywordPattern, tokens, position);
                            if (TextUtils.isEmpty(str)) {
                                tokenType = TokenType.IDENTIFIER;
                                str = findMatchAt(wordPattern, tokens, position);
                                if (!TextUtils.isEmpty(str)) {
                                    // Word matches are checked against the boolean literals first,
                                    // then `KEYWORDS`; anything else stays IDENTIFIER.
                                    if (!str.equals(LITERAL_TRUE) && !str.equals(LITERAL_FALSE)) {
                                        if (KEYWORDS.contains(str)) {
                                            tokenType = TokenType.KEYWORD;
                                        }
                                    } else {
                                        tokenType = TokenType.BOOLEAN;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(str)) {
                                tokenType = TokenType.NUMBER;
                                str = findMatchAt(numberPattern, tokens, position);
                            }
                            if (TextUtils.isEmpty(str)) {
                                // Matches from `variablePattern` are tagged INTEGER, as the
                                // single-quote case does for character codes.
                                tokenType = TokenType.INTEGER;
                                str = findMatchAt(variablePattern, tokens, position);
                            }
                            if (TextUtils.isEmpty(str)) {
                                tokenType = TokenType.OPERATOR;
                                str = findMatchAt(symbolPattern, tokens, position);
                            }
                            if (TextUtils.isEmpty(str)) {
                                tokenType = TokenType.OPERATOR;
                                str = findMatchAt(operatorPattern, tokens, position);
                            }
                            if (!TextUtils.isEmpty(str)) {
                                tokens2.add(new LabeledPair(tokenType, str));
                                // Position advances by the matched text's length. A failed match
                                // logs the character and its position and skips one character.
                                position += str.length();
                            } else {
                                Logger2.log(com.mbridge.msdk.video.bt.component.e_2.s("", "", description), AdUtils.buildMessage("", "", exceptionId, new StringBuilder().append(StringFog.decrypt("", "")).append(tokens.charAt(position)).append(StringFog.decrypt("", "")).append(position)), null, null);
                                position = nextPosition;
                            }
                        } else {
                            position = nextPosition;
                        }
                        break;
                }
            } else {
                // Reached once position passes the end; an empty input returns an empty list.
                return tokens2;
            }
        }
    }
}
