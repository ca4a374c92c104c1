// Stand-in for the app's server, which can't be had here. ClientOneHit connects to four fixed host
// names on port 2598; stubs/hosts points them at this machine. Written from the client's code, with
// the app's own MessageSending, MessageReceiving and ModelMysql_NgocManhData: cmd 101 answers the
// promoted apps, cmd 102 counts a click on one, any other cmd answers -7.
// Alone: java -cp target/classes com.Selralio.rbx.calc.free.hack.server.AppServer [port] [data file]
package com.Selralio.rbx.calc.free.hack.server;

import com.Selralio.rbx.calc.free.hack.ClientOneHit;
import com.Selralio.rbx.calc.free.hack.MessageReceiving;
import com.Selralio.rbx.calc.free.hack.MessageSending;
import com.Selralio.rbx.calc.free.hack.ModelMysql_NgocManhData;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class AppServer implements Runnable, Closeable {
    public final List<ModelMysql_NgocManhData> rows;
    private final ServerSocket serverSocket;
    private final SecureRandom random = new SecureRandom();
    private Thread thread;

    public AppServer(int port, List<ModelMysql_NgocManhData> rows) throws IOException {
        this.rows = rows;
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * One row a line, tab-separated: id, app_name, package_name, count_click, link_banner; lines
     * starting with # are left out. A link without a scheme names a file beside the data file.
     */
    public static List<ModelMysql_NgocManhData> readRows(File file) throws IOException {
        List<ModelMysql_NgocManhData> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            ModelMysql_NgocManhData row = new ModelMysql_NgocManhData();
            row.id = Integer.parseInt(fields[0]);
            row.app_name = fields[1];
            row.package_name = fields[2];
            row.count_click = Long.parseLong(fields[3]);
            row.link_banner = fields[4].contains(":") ? fields[4]
                    : new File(file.getAbsoluteFile().getParentFile(), fields[4]).toURI().toString();
            rows.add(row);
        }
        return rows;
    }

    /** Serves in a background thread. */
    public AppServer start() {
        thread = new Thread(this, "app-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        System.out.println("App server on " + serverSocket.getLocalSocketAddress() + " with " + rows.size() + " apps");
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                new Thread(() -> serve(socket)).start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(20000);
            DataInputStream dis = new DataInputStream(s.getInputStream());
            DataOutputStream dos = new DataOutputStream(s.getOutputStream());
            // Handshake: 5 check bytes, the XOR key, 2 check bytes
            byte[] check = new byte[7];
            random.nextBytes(check);
            byte key = (byte) random.nextInt(256);
            dos.write(check, 0, 5);
            dos.writeByte(key);
            dos.write(check, 5, 2);
            // The request: the check bytes XOR key, a 4-byte length, the frame XOR key
            for (byte b : check) {
                if ((byte) (dis.readByte() ^ key) != b) {
                    System.out.println("App server: wrong check bytes");
                    return;
                }
            }
            byte[] frame = new byte[dis.readInt()];
            dis.readFully(frame);
            for (int i = 0; i < frame.length; i++) {
                frame[i] ^= key;
            }
            MessageSending reply = answer(new MessageReceiving(frame));
            if (reply == null) {
                return;
            }
            // The reply: a 4-byte length, then the frame XOR key; a long one goes in chunks that the
            // client acknowledges with a byte each
            byte[] data = reply.getBuffer().clone();
            for (int i = 0; i < data.length; i++) {
                data[i] ^= key;
            }
            dos.writeInt(data.length);
            int chunk = ClientOneHit.SOCKET_BUFFER - 4;
            for (int sent = 0; sent < data.length; sent += chunk, chunk = ClientOneHit.SOCKET_BUFFER) {
                dos.write(data, sent, Math.min(chunk, data.length - sent));
                if (data.length + 4 > ClientOneHit.SOCKET_BUFFER) {
                    dis.readByte();
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("App server: " + e);
        }
    }

    private MessageSending answer(MessageReceiving request) {
        synchronized (rows) {
            switch (request.getCMD()) {
                case 101: {
                    System.out.println("App server: cmd 101, " + rows.size() + " apps");
                    MessageSending reply = new MessageSending((short) 101);
                    reply.writeInt(rows.size());
                    for (ModelMysql_NgocManhData row : rows) {
                        reply.writeInt(row.id);
                        reply.writeString(row.app_name);
                        reply.writeString(row.package_name);
                        reply.writeLong(row.count_click);
                        reply.writeString(row.link_banner);
                    }
                    return reply;
                }
                case 102: {
                    String packageName = request.readString();
                    System.out.println("App server: cmd 102, click on " + packageName);
                    ModelMysql_NgocManhData row = row(packageName);
                    if (row != null) {
                        row.count_click++;
                        row.trace();
                    }
                    return null;
                }
                default:
                    System.out.println("App server: cmd " + request.getCMD() + " unknown, answered -7");
                    return new MessageSending((short) -7);
            }
        }
    }

    private ModelMysql_NgocManhData row(String packageName) {
        for (ModelMysql_NgocManhData row : rows) {
            if (row.package_name.equals(packageName)) {
                return row;
            }
        }
        return null;
    }

    /** The click count of a package, as the server holds it. */
    public long clicks(String packageName) {
        synchronized (rows) {
            ModelMysql_NgocManhData row = row(packageName);
            return row == null ? -1 : row.count_click;
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        // The port is free only once the accept in the serving thread has returned
        try {
            if (thread != null) {
                thread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 2598;
        File data = new File(args.length > 1 ? args[1] : "stubs/apps.tsv");
        new AppServer(port, readRows(data)).run();
    }
}
