package com.Selralio.rbx.calc.free.hack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Selralio.rbx.calc.free.hack.server.AppServer;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.List;

public class ClientOneHitTest {
    static class Client extends ClientOneHit {
        final MessageSending request;
        MessageReceiving reply;
        int error;

        Client(int cmd) {
            request = new MessageSending((short) cmd);
        }

        @Override
        public MessageSending doSendMessage() {
            return request;
        }

        @Override
        public void onReceiveMessage(MessageReceiving binaryMessage) {
            reply = binaryMessage;
        }

        @Override
        public void onNetworkError(int errorCode) {
            error = errorCode;
        }
    }

    @Test
    public void longReplyInChunks() throws Exception {
        List<ModelMysql_NgocManhData> rows = PromotedAppsTest.rows(400);
        rows.get(399).app_name = "Ứng dụng cuối";
        Client client = new Client(101);
        try (AppServer server = new AppServer(2598, rows).start()) {
            client.runWithoutThread();
        }
        assertEquals(0, client.error);
        assertTrue(client.lengthReceiving > 2 * ClientOneHit.SOCKET_BUFFER);
        MessageReceiving reply = client.reply;
        assertEquals(400, reply.readInt());
        for (int i = 0; i < 399; i++) {
            reply.readInt();
            reply.readString();
            reply.readString();
            reply.readLong();
            reply.readString();
        }
        assertEquals(399, reply.readInt());
        assertEquals("Ứng dụng cuối", reply.readString());
        assertEquals("com.example.app399", reply.readString());
        assertEquals(0L, reply.readLong());
        assertEquals("file:/icon399.png", reply.readString());
        assertTrue(reply.validate());
        String trace = MessageCodecTest.printed(client::trace);
        assertTrue(trace, trace.contains("--->Receiving(" + client.lengthReceiving + ")"));
    }

    @Test
    public void unknownCmdIsNotDelivered() throws Exception {
        Client client = new Client(5);
        try (AppServer server = new AppServer(2598, PromotedAppsTest.rows(1)).start()) {
            client.runWithoutThread();
        }
        assertEquals(2, client.lengthReceiving);
        assertNull(client.reply);
        assertEquals(ClientOneHit.ERRORCODE_NETWORK_SERVER_DONOT_SEND, client.error);
    }

    @Test
    public void networkErrors() throws Exception {
        Client noServer = new Client(101);
        noServer.runWithoutThread();
        assertEquals(ClientOneHit.ERRORCODE_CREATE_SOCKET, noServer.error);

        // A server that answers a length of 0
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        new DataOutputStream(answer).write(new byte[] {1, 2, 3, 4, 5, 9, 6, 7, 0, 0, 0, 0});
        Client badLength = new Client(101) {
            @Override
            public boolean doConnectOnlyOverrideForSpecial() {
                dis = new DataInputStream(new ByteArrayInputStream(answer.toByteArray()));
                dos = new DataOutputStream(new ByteArrayOutputStream());
                return true;
            }
        };
        badLength.runWithoutThread();
        assertEquals(ClientOneHit.ERRORCODE_LENGTH_ERROR, badLength.error);
        assertNull(badLength.reply);
    }

    @Test
    public void formatting() {
        Client client = new Client(1);
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 4, 17, 8);
        assertEquals("4/3/2026 (17:8)", client.convertTimeToString(time.getTimeInMillis()));
        assertEquals("abc\t\t", client.tS("abc", 2));
        assertEquals("0123456789\t : ", client.tSs("0123456789", 2));
    }
}
