/*
 * Runs socket work on one background thread driven by a command queue. connect marks the client
 * running, makes a fresh queue seeded with a connect command and submits a CommandLoop for it.
 * enqueue adds further commands, and stop queues a close command. The running flag stops a second
 * connect while one is active, and connect must run before enqueue because the queue is created
 * there.
 */
package app.socket

import android.util.Log
import app.command.ConnectCommand
import app.command.SocketCommand
import app.command.WriteCommand
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

class SocketClient {

    private lateinit var commands: LinkedBlockingQueue<SocketCommand>
    /**
     * With one thread, a loop submitted by a new connect starts only after the previous loop has
     * exited.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @Volatile
    private var running = false

    private val client = com.youzan.mobile.zanim.internal.network.SocketClient()

    inner class CommandLoop(private val queue: LinkedBlockingQueue<SocketCommand>) : Runnable {

        override fun run() {
            var cont = true
            while (cont) {
                try {
                    val command = queue.take()
                    // Type 0 connects, 1 writes a line, and 2 closes and ends the loop; other
                    // types are taken and ignored.
                    when (command.type) {

                        0 -> {
                            command as ConnectCommand
                            client.connect(command.host, command.port)
                        }

                        2 -> {
                            cont = false
                            closeSocket()
                        }

                        1 -> {
                            command as WriteCommand
                            // Appending CRLF terminates each message as a line.
                            val data = command.message + "\r\n"
                            Log.d(TAG, "write = $data")
                            client.send(data.toByteArray())
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error occured", e)
                    cont = false
                    closeSocket()
                    // Only the loop whose queue is still current clears running, so a failing old
                    // loop cannot reset a newer connection's state.
                    if (commands === queue) {
                        running = false
                    }
                }
            }
            // Discards commands still queued after the loop exits so they are never run.
            queue.clear()
            Log.d(TAG, "command queue exist")
        }
    }

    /**
     *
     * 关闭socket
     *
     * */
    private fun closeSocket() {
        client.close()
    }

    fun addParser(parser: SocketParser) {
        client.addParser(parser)
    }

    fun stop() {
        if (!running) {
            return
        }
        running = false
        enqueue(SocketCommand(2))
    }

    fun isConnected():Boolean{
        return client.isConnected()
    }

    fun enqueue(command: SocketCommand) {
        commands.offer(command)
    }

    /**
     *
     * 连接socket，新开一个loop线程，循环读取任务
     *
     * */
    fun connect(address: String, port: Int) {

        if (running) {
            return
        }

        running = true
        commands = LinkedBlockingQueue()
        enqueue(ConnectCommand(address, port))

        executor.submit(CommandLoop(commands))
    }

    fun setListener(listener: SocketListener) {
        client.setListener(listener)
    }

    companion object {

        val TAG: String = SocketClient::class.java.simpleName
    }
}
