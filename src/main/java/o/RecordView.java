/*
 * Reads one 64-bit ELF program header entry, using the file header's byte order, into type, file
 * offset, virtual address and memory size.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordView extends ElfStructures.ProgramEntry {
    public RecordView(NativeLibraryElf.Parser randomAccessFileProvider, ElfStructures.FileHeader headers, long offset) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(headers.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // start of the entry: table offset plus index times entry size
        offset = headers.programHeaderOffset + offset * headers.programHeaderEntrySize;
        this.type = randomAccessFileProvider.readWord(buffer, offset);
        this.fileOffset = randomAccessFileProvider.readLong(buffer, offset + 8);
        this.virtualAddress = randomAccessFileProvider.readLong(buffer, offset + 16);
        // Offset 40 is the memory size field; the fields at 4, 24 and 32 are not read.
        this.memorySize = randomAccessFileProvider.readLong(buffer, offset + 40);
    }
}
