/*
 * Immutable search states for the cheapest bit encoding of a byte array. Each state holds a
 * backward-linked chain of tokens, the current mode, the number of bytes waiting in an open
 * binary-shift run, and the total cost in bits. The methods derive new states, and decode replays
 * the chain.
 */
package o;

import java.util.Deque;
import java.util.LinkedList;

final class ParseState {
    /**
     * Start state: mode 0, no tokens, no pending bytes and zero cost.
     */
    static final ParseState INITIAL = new ParseState(EncodingToken.EMPTY, 0, 0, 0);
    private final EncodingToken node;
    final int state;
    final int count;
    final int cost;

    private ParseState(EncodingToken node, int state, int count, int cost) {
        this.node = node;
        this.state = state;
        this.count = count;
        this.cost = cost;
    }

    final ParseState withDistance(int newState, int value) {
        EncodingToken token = this.node;
        int newCost = this.cost;
        if (newState != this.state) {
            // Table entries hold the code in the low 16 bits and its bit length in the high bits.
            int latch = ModeTables.LATCH_TABLE[this.state][newState];
            token = new SimpleEncodingToken(token, latch & 65535, latch >> 16);
            newCost += latch >> 16;
        }
        // Mode 2 codes are 4 bits wide, and all other modes use 5.
        int bitCount = newState == 2 ? 4 : 5;
        token = new SimpleEncodingToken(token, value, bitCount);
        return new ParseState(token, newState, 0, newCost + bitCount);
    }

    final ParseState withRepeat(int targetState, int value) {
        EncodingToken token = this.node;
        // The shift code uses the width of the current mode, and the shifted value always takes 5
        // bits. The mode does not change afterwards.
        int bitCount = this.state == 2 ? 4 : 5;
        token = new SimpleEncodingToken(token, ModeTables.SHIFT_TABLE[this.state][targetState], bitCount);
        token = new SimpleEncodingToken(token, value, 5);
        return new ParseState(token, this.state, 0, this.cost + bitCount + 5);
    }

    final ParseState withLiteral(int index) {
        EncodingToken token = this.node;
        int currentState = this.state;
        int newCost = this.cost;
        // Modes 4 and 2 latch back to mode 0 before a byte is counted.
        if (currentState == 4 || currentState == 2) {
            int latch = ModeTables.LATCH_TABLE[currentState][0];
            token = new SimpleEncodingToken(token, latch & 65535, latch >> 16);
            newCost += latch >> 16;
            currentState = 0;
        }
        int currentCount = this.count;
        // Opening a run, or passing 31 bytes, costs 18 bits. Byte 63 costs 9 and the rest cost 8
        // each. For example, three bytes from count 0 cost 18+8+8 = 34.
        int extraCost = (currentCount == 0 || currentCount == 31) ? 18 : currentCount == 62 ? 9 : 8;
        ParseState parseState = new ParseState(token, currentState, currentCount + 1, newCost + extraCost);
        // At 2078 pending bytes the run is closed, ending just after this byte.
        return parseState.count == 2078 ? parseState.flush(index + 1) : parseState;
    }

    final ParseState flush(int end) {
        int currentCount = this.count;
        if (currentCount == 0) {
            return this;
        }
        // The run covers the last count bytes before end. For example, end 10 with count 3 covers
        // bytes 7 to 9.
        return new ParseState(new BinaryShiftEncodingToken(this.node, end - currentCount, currentCount), this.state, 0, this.cost);
    }

    final boolean isCheaperThan(ParseState other) {
        // Counts this cost plus the bits needed to latch into the other state's mode.
        int total = this.cost + (ModeTables.LATCH_TABLE[this.state][other.state] >> 16);
        int otherCount = other.count;
        if (otherCount > 0) {
            int ownCount = this.count;
            if (ownCount == 0 || ownCount > otherCount) {
                // Adds 10 bits when the other state has an open run and this one has none or a
                // longer one. The comparison uses <=, so a tie favours this state.
                total += 10;
            }
        }
        return total <= other.cost;
    }

    final BitBuffer decode(byte[] bytes) {
        Deque<EncodingToken> deque = new LinkedList<>();
        // Closes any open run at the array's end, then walks back through the links. addFirst puts
        // the tokens in forward order.
        for (EncodingToken token = flush(bytes.length).node; token != null; token = token.previous) {
            deque.addFirst(token);
        }
        BitBuffer bits = new BitBuffer();
        for (EncodingToken token : deque) {
            token.appendTo(bits, bytes);
        }
        return bits;
    }

    public final String toString() {
        // Shows the mode name, the cost in bits and the pending byte count.
        return String.format("%s bits=%d bytes=%d", new Object[]{ModeTables.MODE_NAMES[this.state], Integer.valueOf(this.cost), Integer.valueOf(this.count)});
    }
}
