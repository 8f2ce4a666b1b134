/*
 * Encodes one step of an EncoderState's message from its current position. If the position starts
 * a run of two or more digits, the first pair is packed into one codeword. Otherwise ModeSelector
 * picks a mode: mode 0 writes the single character, and modes 1 to 5 append a switch codeword and
 * set newMode without consuming input.
 */
package o;

public final class DigitPairEncoder implements SymbolEncoder {

    @Override
    public final void encode(EncoderState state) {
        CharSequence msg = state.message;
        int startPos = state.position;
        int len = msg.length();
        int idx = startPos;

        // Count consecutive digits from the current position.
        while (idx < len) {
            char c = msg.charAt(idx);
            if (c < '0' || c > '9') {
                break;
            }
            idx++;
        }
        int numDigits = idx - startPos;
        // Example: "47" gives 4*10+7 = 47, stored as 177, and position moves ahead by 2. Only one
        // pair is used per call, so "4711" takes two calls.
        if (numDigits >= 2) {
            // Encode a pair of digits as a single codeword.
            char n1 = msg.charAt(state.position);
            char n2 = msg.charAt(state.position + 1);
            if (n1 >= '0' && n1 <= '9' &&
                    n2 >= '0' && n2 <= '9') {
                int c = ((n1 - '0') * 10) + (n2 - '0');
                state.codewords.append((char) (c + 130));
                state.position += 2;
            } else {
                throw new IllegalArgumentException("not digits: " + n1 + n2);
            }
            return;
        }

        char c = state.message.charAt(state.position);
        int mode = ModeSelector.selectMode(state.message, state.position, 0);
        switch (mode) {
            case 0:
                // Values below 128, or above 255, are written as value+1, so 'A' (65) becomes 66.
                // Values from 128 to 255 take two codewords, 235 and then value-128+1, so 200
                // becomes 235 followed by 73.
                if (c < 128 || c > 255) {
                    state.codewords.append((char) (c + 1));
                    state.position++;
                } else {
                    state.codewords.append((char) 235);
                    state.codewords.append((char) (c - 128 + 1));
                    state.position++;
                }
                break;
            case 1:
                // The mode cases leave position unchanged, so the character at position is still
                // not encoded after the call.
                state.codewords.append((char) 230);
                state.newMode = 1;
                break;
            case 2:
                state.codewords.append((char) 239);
                state.newMode = 2;
                break;
            case 3:
                state.codewords.append((char) 238);
                state.newMode = 3;
                break;
            case 4:
                state.codewords.append((char) 240);
                state.newMode = 4;
                break;
            case 5:
                state.codewords.append((char) 231);
                state.newMode = 5;
                break;
            default:
                throw new IllegalStateException("Illegal mode: " + mode);
        }
    }
}
