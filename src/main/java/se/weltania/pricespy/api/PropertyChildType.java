/*
 * Maps property type names to integer codes and codes to fresh parser instances from
 * property_parsers. Callers first turn a name into a code with getType and then pass that code to
 * getParser. Unknown names become NONE, and unknown codes get an error parser, so neither step
 * throws on bad input.
 */
package se.weltania.pricespy.api;

import java.util.LinkedHashMap;
import java.util.Map;

import se.weltania.pricespy.api.property_parsers.PropertyParserBase;
import se.weltania.pricespy.api.property_parsers.PropertyParserBoolean;
import se.weltania.pricespy.api.property_parsers.PropertyParserDecimal;
import se.weltania.pricespy.api.property_parsers.PropertyParserEmpty;
import se.weltania.pricespy.api.property_parsers.PropertyParserError;
import se.weltania.pricespy.api.property_parsers.PropertyParserInteger;
import se.weltania.pricespy.api.property_parsers.PropertyParserInterval;
import se.weltania.pricespy.api.property_parsers.PropertyParserLink;
import se.weltania.pricespy.api.property_parsers.PropertyParserList;
import se.weltania.pricespy.api.property_parsers.PropertyParserString;

public class PropertyChildType {

    public static final int NONE = 0;
    public static final int DECIMAL = 1;
    public static final int BOOLEAN = 2;
    public static final int INTEGER = 3;
    public static final int STRING = 4;
    public static final int LIST_MULTIPLE = 5;
    public static final int INTERVAL = 6;
    public static final int LINK = 7;

    /**
     * Package-visible lookup from type name to code. Keys are case-sensitive, so "Boolean" is not
     * found.
     */
    final static Map<String, Integer> types;

    static {
        types = new LinkedHashMap<>();

        types.put("boolean", BOOLEAN);
        types.put("decimal", DECIMAL);
        types.put("integer", INTEGER);
        types.put("string", STRING);
        types.put("list", LIST_MULTIPLE);
        types.put("interval", INTERVAL);
        types.put("link", LINK);
    }

    /**
     * Applies flags to the parser for type. A decimal or integer parser is swapped for a boolean
     * one, with the same flags, when its forceBoolean(subject) returns true. All other types come
     * back unchanged.
     */
    public static PropertyParserBase getParser(int type, Object subject, int flags) {
        PropertyParserBase parser = getParser(type);
        parser.setFlags(flags);

        if ((parser instanceof PropertyParserDecimal) || (parser instanceof PropertyParserInteger)) {
            if (parser.forceBoolean(subject)) {
                return new PropertyParserBoolean().setFlags(flags);
            }
        }

        return parser;
    }

    /**
     * Same choice with flags 0.
     */
    public static PropertyParserBase getParser(int type, Object subject) {
        return getParser(type, subject, 0);
    }

    /**
     * Codes outside 0–7 get a PropertyParserError instead of an exception.
     */
    public static PropertyParserBase getParser(int type) {
        switch (type) {
            case NONE:  return new PropertyParserEmpty();
            case DECIMAL:  return new PropertyParserDecimal();
            case BOOLEAN:  return new PropertyParserBoolean();
            case INTEGER:  return new PropertyParserInteger();
            case STRING:  return new PropertyParserString();
            case LIST_MULTIPLE:  return new PropertyParserList();
            case INTERVAL:  return new PropertyParserInterval();
            case LINK:  return new PropertyParserLink();

            default: return new PropertyParserError();
        }
    }

    /**
     * Null, empty and unknown names all give NONE. For an unknown name, types.get returns null,
     * unboxing it into the int throws NullPointerException, the catch swallows it, and code stays
     * NONE. For example, "list" gives 5, which getParser turns into a PropertyParserList.
     */
    public static int getType(String type) {
        if (type == null || type.isEmpty()) return NONE;

        int code = NONE;

        try {
            code = types.get(type);
        } catch (NullPointerException npex) {
            // unknown type name
        }

        return code;
    }
}
