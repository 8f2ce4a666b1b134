/*
 * Reads an ELF file's dynamic section and returns the NUL-terminated strings that its tag 1
 * entries point at within the table given by the tag 5 entry. readStrings checks the magic and
 * picks ElfFile32 or ElfFile64 from the class byte. It then finds the program header of type 2 and
 * walks that section's entries up to tag 0. Finally it maps the table's virtual address to a file
 * offset through a type 1 header. Every read goes through readFully at absolute positions on one
 * shared FileChannel, and close must be called to release it.
 */
package o

import java.io.Closeable
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

class ElfStringTableReader(val url: String) : UiEvent() {
    /**
     * Reads the names of the needed libraries (DT_NEEDED entries) from the string table of an ELF file.
     */
    class Reader private constructor() : Closeable, ElfSource {

        /**
         * Throws IllegalArgumentException for a null or missing file; the opened channel stays
         * open until close.
         */
        constructor(file: File?) : this() {
            if (file == null || !file.exists()) {
                throw IllegalArgumentException("File is null or does not exist")
            }
            channel = FileInputStream(file).channel
        }

        private lateinit var channel: FileChannel

        @Throws(IOException::class)
        fun readStrings(): List<String> {
            channel.position(0)
            val list = ArrayList<String>()
            channel.position(0)
            // Eight bytes fit the largest read, readLong, and every read resets the buffer's
            // position and limit.
            val buffer = ByteBuffer.allocate(8)
            buffer.order(ByteOrder.LITTLE_ENDIAN) // We always read the header first so we don't know endianness yet.
            // Any other value in the first four bytes stops the parse with
            // IllegalArgumentException.
            if (readUnsignedInt(buffer, 0L) != 1179403647L) {
                throw IllegalArgumentException("Invalid ELF Magic!")
            }
            val elfClass = readUnsignedByte(buffer, 4L)
            // The byte at offset 5 equal to 2 gives the flag handed to the parser, and the byte at
            // offset 4 picks the parser class.
            val is64 = readUnsignedByte(buffer, 5L) == 2
            val elf = when (elfClass) {
                1 -> ElfFile32(is64, this)
                2 -> ElfFile64(is64, this)
                else -> throw IllegalStateException("Invalid class type!")
            }
            val buffer2 = ByteBuffer.allocate(8)
            buffer2.order(if (elf.bigEndian) ByteOrder.BIG_ENDIAN else ByteOrder.LITTLE_ENDIAN)
            var num = elf.programHeaderCount
            // 65535 means the count overflowed its header field, so the real count is taken from
            // the first section header's info field.
            if (num == 65535L) {
                num = elf.firstSectionHeader().info
            }
            var j = 0L
            // Takes the offset of the first header of type 2; if none exists, j stays 0 and an
            // empty list is returned.
            for (it in 0L until num) {
                val programHeader = elf.programHeader(it)
                if (programHeader.type == 2L) {
                    j = programHeader.offset
                    break
                }
            }
            if (j == 0L) {
                return list.toList()
            }
            val arrayList = ArrayList<Long>()
            var i3 = 0
            var i4 = 0L
            var dynamicEntry: ElfSource.DynamicEntry
            // Reads entries by index, and the tag 0 entry is itself checked before the loop stops.
            // For example, (1,10), (5,4096), (1,25), (0,0) collect offsets 10 and 25 and table
            // address 4096; a later tag 5 overwrites an earlier one.
            do {
                dynamicEntry = elf.dynamicEntry(j, i3)
                if (dynamicEntry.tag == 1L) {
                    arrayList.add(dynamicEntry.value)
                } else if (dynamicEntry.tag == 5L) {
                    i4 = dynamicEntry.value
                }
                i3++
            } while (dynamicEntry.tag != 0L)
            if (i4 == 0L) {
                throw IllegalStateException("String table offset not found!")
            }
            // The table address is virtual, so it is translated once and each collected offset is
            // added to the file offset.
            val mapVmaToFileOffset = mapVmaToFileOffset(elf, num, i4)
            arrayList.forEach {
                list.add(readString(buffer2, it + mapVmaToFileOffset))
            }
            return list
        }

        @Throws(IOException::class)
        private fun readFully(buffer: ByteBuffer, offset: Long, i: Int) {
            buffer.position(0)
            buffer.limit(i)
            var j = 0L
            while (j < i) {
                val read = channel.read(buffer, offset + j)
                if (read == -1) {
                    throw EOFException()
                }
                j += read.toLong()
            }
            buffer.position(0)
        }

        @Throws(IOException::class)
        private fun readUnsignedByte(buffer: ByteBuffer, offset: Long): Int {
            readFully(buffer, offset, 1)
            // Masking keeps bytes above 127 in 0..255 instead of negative.
            return buffer.get().toInt() and 255
        }

        @Throws(IOException::class)
        private fun readString(buffer: ByteBuffer, start: Long): String {
            val str = StringBuilder()
            var offset = start
            while (true) {
                val unsignedByte = readUnsignedByte(buffer, offset)
                if (unsignedByte == 0) {
                    return str.toString()
                }
                str.append(unsignedByte.toChar())
                offset += 1
            }
        }

        @Throws(IOException::class)
        override fun close() {
            channel.close()
        }

        companion object {
            /**
             * Scans type 1 headers for one whose range holds vma, end included. For example, vaddr
             * 0x1000, offset 0x800 and vma 0x1200 give 0x1200 - 0x1000 + 0x800 = 0xA00; if no
             * header matches, it throws.
             */
            private fun mapVmaToFileOffset(elf: ElfSource.ElfFile, programHeaderCount: Long, vma: Long): Long {
                var programHeader: ElfSource.ProgramHeader
                var it = 0L
                while (true) {
                    if (it >= programHeaderCount) {
                        throw IllegalStateException("Could not map vma to file offset!")
                    }
                    programHeader = elf.programHeader(it)
                    if (programHeader.type == 1L && programHeader.vaddr <= vma && vma <= programHeader.vaddr + programHeader.memsz) {
                        break
                    }
                    it++
                }
                return vma - programHeader.vaddr + programHeader.offset
            }
        }

        @Throws(IOException::class)
        fun readUnsignedShort(buffer: ByteBuffer, offset: Long): Int {
            readFully(buffer, offset, 2)
            return buffer.short.toInt() and 0xFFFF
        }

        @Throws(IOException::class)
        fun readUnsignedInt(buffer: ByteBuffer, offset: Long): Long {
            readFully(buffer, offset, 4)
            // Masking keeps the unsigned value, so all bits set reads as 4294967295, not -1.
            return buffer.int.toLong() and 4294967295L
        }

        @Throws(IOException::class)
        fun readLong(buffer: ByteBuffer, offset: Long): Long {
            readFully(buffer, offset, 8)
            // Returns the signed 64-bit value as read, with no masking.
            return buffer.long
        }
    }
}
