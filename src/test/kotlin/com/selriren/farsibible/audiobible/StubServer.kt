package com.selriren.farsibible.audiobible

import java.io.File
import java.io.RandomAccessFile
import java.net.Socket

/** Starts stubs/content_server.py on 127.0.0.1:8089, the address that content_server_url names. */
class StubServer : AutoCloseable {
    // one server on the port at a time, also across test runs that share this machine
    private val portLock = RandomAccessFile(File(System.getProperty("java.io.tmpdir"), "stub-8089.lock"), "rw").channel.lock()
    /**
     * Only a unique name is reserved; the file is deleted so that it exists only once the server
     * writes feedback.
     */
    val feedbackFile: File = File.createTempFile("feedback", ".jsonl").apply { delete() }
    private val process: Process = ProcessBuilder(
        "python3", "stubs/content_server.py", "--host", "127.0.0.1", "--port", "8089",
        "--feedback-file", feedbackFile.path
    ).redirectErrorStream(true).redirectOutput(File.createTempFile("stub", ".log")).start()

    init {
        val end = System.currentTimeMillis() + 10_000
        // The port is polled every 100 ms for up to 10 s.
        while (System.currentTimeMillis() < end && !up()) Thread.sleep(100)
        check(up()) { "the content server's stand-in did not start" }
    }

    private fun up() = try { Socket("127.0.0.1", 8089).close(); true } catch (e: Exception) { false }

    override fun close() {
        process.destroy()
        // The process is waited for before the lock is released, so the next holder does not find
        // the port still taken.
        process.waitFor()
        portLock.release()
    }
}
