package json.parse;

import defaults.JsonDefaults;
import mapper.JsonMapper;

import net.minidev.json.parser.ParseException;

public class StringJsonReader extends JsonReaderCore
{

    public StringJsonReader(int bsz)
    {
        super(bsz);
    }

    @Override
    public void nextChar()
    {
        if (++mPos >= inputLength)
        {
            current = '\u001a';
            return;
        }
        current = input.charAt(mPos);
    }

    @Override
    public void nextCharOrThrow() throws ParseException
    {
        if (++mPos >= inputLength)
        {
            current = '\u001a';
            // The error position is mPos - 1, the index of the last character.
            throw new ParseException(mPos - 1, 3, "EOF");
        }
        current = input.charAt(mPos);
    }

    @Override
    public void nextCharQuiet()
    {
        if (++mPos >= inputLength)
        {
            current = '\u001a';
            return;
        }
        current = input.charAt(mPos);
    }

    @Override
    public void captureRange(int start, int end)
    {
        token = input.substring(start, end);
    }

    @Override
    public void captureTrimmed(int start, int end)
    {
        // Trims whitespace from both ends within [start, end); for example, "  ab " over 0..5
        // moves start to 2 and end to 3, so captureRange(2, 4) yields "ab".
        for (; start < end - 1 && Character.isWhitespace(input.charAt(start)); start++) {}
        for (; --end > start && Character.isWhitespace(input.charAt(end)); ) {}
        captureRange(start, end + 1);
    }

    @Override
    public int indexOfChar(char ch, int fromIndex)
    {
        return input.indexOf(ch, fromIndex);
    }


    // Text being parsed
    public String input;

    // Parser methods
    public Object parseString(String s) throws ParseException
    {
        // Uses the default mapper from JsonDefaults.
        return parseWith(s, JsonDefaults.defaultReader.defaultMapper);
    }

    public <T> T parseWith(String s, JsonMapper<T> mapper) throws ParseException
    {
        base = mapper.base;
        input = s;
        inputLength = input.length();
        return parse(mapper);
    }
}
