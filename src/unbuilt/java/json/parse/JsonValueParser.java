/*
 * Reads unquoted JSON values. readValue scans a number through integer, fraction and exponent
 * stages into the shared buffer, readString collects unquoted text, and readNext routes to quoted
 * reading. After each stage, if a non-stop character follows the number, the whole run is read as
 * unquoted text. That text is returned as a string only when reading it reached the end of the
 * stream; otherwise a ParseException is thrown at mPos.
 */
package json.parse;

import java.io.IOException;

import net.minidev.json.parser.ParseException;

public abstract class JsonValueParser extends JsonReaderBase
{

    public JsonValueParser(int bsz)
    {
        super(bsz);
    }

    @Override
    public void readString(boolean[] stop) throws IOException
    {
        // Collects characters up to a stop character, then keeps the trimmed text as the token.
        buffer.clear();
        skipUnquoted(stop);
        token = buffer.toString().trim();
    }

    @Override
    public Object readValue(boolean[] stop) throws ParseException, IOException
    {
        // current is the first character of the value and enters the buffer before the digit scan.
        buffer.clear();
        buffer.append(current);
        nextChar();
        skipDigits();
        // integer part only
        if (current != '.' && current != 'E' && current != 'e')
        {
            skipSpaces();
            if (current >= '\0' && current < '~' && !stop[current] && current != '\u001a')
            {
                skipUnquoted(stop);
                String v = token = buffer.toString().trim();
                if (!mEndOfStream)
                {
                    throw new ParseException(mPos, 1, token);
                }
                return v;
            }
            // Integer-only text such as "42" followed by a stop character goes to parseNumber.
            return parseNumber(token = buffer.toString().trim());
        }
        // fraction part
        if (current == '.')
        {
            buffer.append(current);
            nextChar();
            skipDigits();
        }
        if (current != 'E' && current != 'e')
        {
            skipSpaces();
            if (current >= '\0' && current < '~' && !stop[current] && current != '\u001a')
            {
                skipUnquoted(stop);
                String v = token = buffer.toString().trim();
                if (!mEndOfStream)
                {
                    throw new ParseException(mPos, 1, token);
                }
                return v;
            }
            token = buffer.toString().trim();
            return parseDecimal();
        }
        // exponent part
        buffer.append('E');
        nextChar();
        if (current != '+' && current != '-' && (current < '0' || current > '9'))
        {
            skipUnquoted(stop);
            token = buffer.toString().trim();
            if (!mEndOfStream)
            {
                throw new ParseException(mPos, 1, token);
            }
            // An exponent with no sign or digit, such as "1e", is validated only when coercion is
            // off, and is then returned as text.
            if (!mCoerceValue)
            {
                validateNumber();
            }
            return token;
        }
        buffer.append(current);
        nextChar();
        skipDigits();
        skipSpaces();
        if (current >= '\0' && current < '~' && !stop[current] && current != '\u001a')
        {
            skipUnquoted(stop);
            String v = token = buffer.toString().trim();
            if (!mEndOfStream)
            {
                throw new ParseException(mPos, 1, token);
            }
            return v;
        }
        token = buffer.toString().trim();
        return parseDecimal();
    }

    @Override
    public void readNext() throws ParseException, IOException
    {
        // When unquoted strings are not accepted, a single quote is read through readString with
        // STOP_ALL only at the end of the stream; anywhere else it throws.
        if (!mAcceptNonquotedString)
        {
            if (current == '\'')
            {
                if (!mEndOfStream)
                {
                    throw new ParseException(mPos, 0, Character.valueOf(current));
                }
                readString(STOP_ALL);
                return;
            }
        }

        buffer.clear();
        readQuoted();
    }

}
