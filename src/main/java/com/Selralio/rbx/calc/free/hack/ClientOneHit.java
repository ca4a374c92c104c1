/*
 * Runs one request-response exchange over a TCP socket, after which the connection is always
 * closed. runWithoutThread connects through doConnectOnlyOverrideForSpecial, then waits for an
 * 8-byte handshake that supplies seven validation bytes and a one-byte key. It sends the
 * subclass's MessageSending, reads a 4-byte length and then that many bytes (in acknowledged
 * chunks when large), XORs them with the key and hands the result to onReceiveMessage. Failures go
 * to onNetworkError with one of the ERRORCODE constants; subclasses supply the message and handle
 * the reply.
 */
package com.Selralio.rbx.calc.free.hack;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Date;

public abstract class ClientOneHit {

	public final static int SOCKET_BUFFER = 8192;
	public final static  int ERRORCODE_CREATE_SOCKET = 1;
	public final static  int ERRORCODE_NETWORK_TIMEOUT = 5;
	public final static int ERRORCODE_NETWORK_SERVER_DONOT_SEND = 6;
	public final static int ERRORCODE_NETWORK_CLOSE = 7;
	public final static int ERRORCODE_LENGTH_ERROR = 60;

	/**
	 * Socket and streams are replaced on every connect attempt and shared with closeConnection,
	 * the delayed closer thread and getAvaiable.
	 */
	public Socket socket;
	public DataInputStream dis;
	public DataOutputStream dos;
	/**
	 * Only set on the success path, just before onReceiveMessage, as milliseconds since
	 * timeBeginProcess.
	 */
	public long timeProcess;
	public long timeBeginProcess;
	public long lengSending;
	public long lengthReceiving;
	/**
	 * Milliseconds allowed for the handshake and for the reply; the reply deadline is also
	 * extended after each full middle chunk.
	 */
	public long setupTimeOut = 2589;
	public int port;
	public String ip;
	/**
	 * When true the exchange ends right after a successful write, with no reply read and no
	 * callback.
	 */
	public boolean isOnlySend = false;
    public final static long SLEEP_DELAY = 50;
	/**
	 * Handshake bytes 0-4 and 6-7; byte 5 is the XOR key and is kept separately in indexKey.
	 */
	private byte[] validateData = new byte[7];

	public final void runWithoutThread() {
		this.timeBeginProcess = System.currentTimeMillis();
		if (!doConnectOnlyOverrideForSpecial()) {
			onNetworkError(ERRORCODE_CREATE_SOCKET);
			return;
		}
		// Deadline starts after the connection exists, so connect time does not count against the
		// handshake wait.
		final long timeStartReceiving = System.currentTimeMillis() + this.setupTimeOut;
		byte indexKey = 0;
/***
	 * Get data to validate
***/
		final DataInputStream disClose = this.dis;
		final DataOutputStream dosClose = this.dos;
		final Socket socketClose = this.socket;
		// Closes the streams and socket after 16.9 seconds no matter how the exchange ends, which
		// also unblocks any read still waiting then.
		final Thread threadSleepClose = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(16900);
				} catch (InterruptedException e) {
				}
				try {
					dosClose.close();
				} catch (IOException e) {
				}
				try {
					disClose.close();
				} catch (IOException e) {
				}
				try {
					socketClose.close();
				} catch (IOException e) {
				}
			}
		});
		threadSleepClose.start();
		boolean validated = false;
		while (System.currentTimeMillis() < timeStartReceiving) {
			// Reading only once all 8 bytes are buffered keeps the readByte calls below from
			// blocking on a partial handshake.
			if (getAvaiable() >= 8) {
				try {
					validateData[0] = dis.readByte();
					validateData[1] = dis.readByte();
					validateData[2] = dis.readByte();
					validateData[3] = dis.readByte();
					validateData[4] = dis.readByte();
					indexKey = dis.readByte();
					validateData[5] = dis.readByte();
					validateData[6] = dis.readByte();
					validated = true;
					break;
				} catch (IOException e) {
				}
			} else {
				try {
					Thread.sleep(SLEEP_DELAY);
				} catch (InterruptedException e) {
				}
			}
		}
		if (!validated) {
			this.closeConnection();
			onNetworkError(ERRORCODE_NETWORK_TIMEOUT);
			return;
		}
/**
    send message
**/
		MessageSending messageSending = doSendMessage();
		if (messageSending == null) {
			this.closeConnection();
			return;
		}
		long timeOutReceving;
        try {
			// The validation bytes and key go into the outgoing encoding, so the handshake has to
			// finish before this write.
			dos.write(messageSending.getDataFor_ClientOneHit(validateData, indexKey));
			timeOutReceving = System.currentTimeMillis() + setupTimeOut;
			lengSending = messageSending.avaiable();
			onSendSuccess();
		} catch (IOException e) {
			this.closeConnection();
			onNetworkError(ERRORCODE_CREATE_SOCKET);
			return;
		}
/**
	is only send
**/
		if (this.isOnlySend) {
			this.closeConnection();
			return;
		}
/**
	Timeout to receiving message
 **/
		byte[] receiving_data = null;
		int messageLength = 0;
		// Polls until at least 4 bytes are buffered so readInt does not block; if the deadline
		// passes first, receiving_data stays null and the timeout branch below reports it.
		while (System.currentTimeMillis() < timeOutReceving) {
			if (this.getAvaiable() <= 3) {
				try {
					Thread.sleep(SLEEP_DELAY);
				} catch (InterruptedException e) {
				}
				continue;
			}
			try {
				messageLength = dis.readInt();
			} catch (IOException e) {
				this.closeConnection();
				onNetworkError(ERRORCODE_NETWORK_CLOSE);
				return;
			}
			if (messageLength < 1) {
				this.closeConnection();
				onNetworkError(ERRORCODE_LENGTH_ERROR);
				return;
			}
			// Lengths above 8 MiB (8388608 bytes) are rejected before allocating, reported as a
			// timeout.
			if (messageLength > (1024 * 1024 * 8)) {
				this.closeConnection();
				onNetworkError(ERRORCODE_NETWORK_TIMEOUT);
				return;
			}
			receiving_data = new byte[messageLength];
			break;
		}
/**
	Receiving message
**/
		if (receiving_data != null) {
			int receiving = 0;
			// Chunked path for replies that do not fit one buffer along with the 4-byte length.
			// Example with length 20000: 20004 > 8192, so read 8188, then 8192 (receiving 16380),
			// then since 16380 + 8192 ≥ 20000 the remaining 3620, sending one byte with value 1
			// after each chunk.
			if (messageLength + 4 > SOCKET_BUFFER) {
				while (System.currentTimeMillis() < timeOutReceving) {
					// The first chunk is 8188 bytes because the 4 length bytes already used part
					// of the sender's first 8192-byte block.
					if (getAvaiable() >= (SOCKET_BUFFER - 4)) {
						break;
					}
					try {
						Thread.sleep(SLEEP_DELAY);
					} catch (InterruptedException e) {
					}
				}
				try {
					dis.read(receiving_data, 0, SOCKET_BUFFER - 4);
					// Each byte with value 1 acknowledges a chunk; the chunk sizes above have to
					// match what the sender sends before it waits for each acknowledgement.
					dos.writeByte(1);
					receiving = SOCKET_BUFFER - 4;
				} catch (IOException e) {
					onNetworkError(ERRORCODE_NETWORK_CLOSE);
					this.closeConnection();
					return;
				}
				while (true) {
					if (receiving < messageLength) {
						if (System.currentTimeMillis() < timeOutReceving) {
							if (receiving + SOCKET_BUFFER < messageLength) {
								if (getAvaiable() >= SOCKET_BUFFER) {
									try {
										dis.read(receiving_data, receiving, SOCKET_BUFFER);
										// Only full middle chunks extend the deadline; the first
										// and last chunks do not.
										timeOutReceving = System.currentTimeMillis() + setupTimeOut;
										dos.writeByte(1);
										receiving += SOCKET_BUFFER;
									} catch (IOException e) {
										onNetworkError(ERRORCODE_NETWORK_CLOSE);
										this.closeConnection();
										return;
									}
								} else {
									try {
										Thread.sleep(SLEEP_DELAY);
									} catch (InterruptedException e) {
									}
									continue;
								}
							} else {
								if (getAvaiable() >= (messageLength - receiving)) {
									try {
										dis.read(receiving_data, receiving, messageLength - receiving);
										dos.writeByte(1);
										receiving = messageLength;
									} catch (IOException e) {
										onNetworkError(ERRORCODE_NETWORK_CLOSE);
										this.closeConnection();
										return;
									}
									break;
								} else {
									try {
										Thread.sleep(SLEEP_DELAY);
									} catch (InterruptedException e) {
									}
									continue;
								}
							}
						} else {
							break;
						}
					} else {
						break;
					}
				}
				// Reaching the deadline counts as failure even if every byte arrived just in time.
				if (receiving < messageLength || System.currentTimeMillis() >= timeOutReceving) {
					System.out.println("L\u1ed7i network timeout aaa Onehit(" + ip + ":" + port + ") \u27a1  Send(" + messageSending.getCMD() + ") : " + messageSending.getBuffer().length + " byte");
					onNetworkError(ERRORCODE_NETWORK_TIMEOUT);
					this.closeConnection();
					return;
				}
			} else {
				// Small replies arrive whole: wait until the entire body is buffered, then read it
				// in one call.
				while (System.currentTimeMillis() < timeOutReceving) {
					if (getAvaiable() >= messageLength) {
						break;
					}
					try {
						Thread.sleep(SLEEP_DELAY);
					} catch (InterruptedException e) {
					}
				}
				if (System.currentTimeMillis() < timeOutReceving) {
					if (this.getAvaiable() >= messageLength) {
						try {
							dis.read(receiving_data);
						} catch (IOException e) {
							onNetworkError(ERRORCODE_NETWORK_CLOSE);
							this.closeConnection();
							return;
						}
						
					} else {
						System.out.println("L\u1ed7i network nh\u1eadn Onehit(" + ip + ":" + port + ") \u27a1  Send(" + messageSending.getCMD() + ") : " + messageSending.getBuffer().length + " byte");
						this.closeConnection();
                        onNetworkError(ERRORCODE_NETWORK_CLOSE);
						return;
					}
				} else {
					System.out.println("L\u1ed7i network nh\u1eadn Onehit(" + ip + ":" + port + ") \u27a1  Send(" + messageSending.getCMD() + ") : " + messageSending.getBuffer().length + " byte");
					this.closeConnection();
					onNetworkError(ERRORCODE_NETWORK_CLOSE);
					return;
				}
			}

            /**
             * Get & Process received messge
             **/
            if ((timeOutReceving > System.currentTimeMillis()) && (receiving_data != null)) {
                // Every received byte is XORed with the handshake key before parsing.
                for (int i = 0; i < messageLength; i++) {
                    receiving_data[i] = (byte) (indexKey ^ receiving_data[i]);
                }
                lengthReceiving = messageLength;
                MessageReceiving messageReceiving = new MessageReceiving(receiving_data);
                // A reply with command -7 is reported as ERRORCODE_NETWORK_SERVER_DONOT_SEND
                // instead of being delivered.
                if (messageReceiving.getCMD() == -7) {
                    System.out.println("CMD (" + messageSending.getCMD() + ") not exist at " + ip + ":" + port);
                    onNetworkError(ERRORCODE_NETWORK_SERVER_DONOT_SEND);
                } else {
                    timeProcess = (System.currentTimeMillis() - timeBeginProcess);
                    onReceiveMessage(messageReceiving);
                }
            } else {
                this.closeConnection();
                onNetworkError(ERRORCODE_NETWORK_TIMEOUT);
                return;
            }
        } else {
            this.closeConnection();
            onNetworkError(ERRORCODE_NETWORK_TIMEOUT);
            return;
        }
        // Runs after onReceiveMessage has returned, so a slow handler can still cause a timeout
        // report after a delivered message.
        if (timeBeginProcess + timeProcess >= timeOutReceving) {
            this.closeConnection();
            onNetworkError(ERRORCODE_NETWORK_TIMEOUT);
            return;
        }
        this.closeConnection();
    }

	/**
	 * Runs the same exchange on a new thread after an optional delay in milliseconds; callbacks
	 * then fire on that thread.
	 */
	public final void runThread(final long timeSleep) {
		new Thread(new Runnable() {
            public void run() {
                if (timeSleep > 0) {
                    try {
                        Thread.sleep(timeSleep);
                    } catch (InterruptedException e) {
                    }
                }
				runWithoutThread();
			}
		}).start();
	}

	/**
	 * Each resource is closed separately so one failure does not prevent closing the others;
	 * closing already closed streams is harmless.
	 */
	public final void closeConnection() {
		if (this.dos != null) {
			try {
				this.dos.close();
			} catch (IOException e) {
			}
		}
		if (this.dis != null) {
			try {
				this.dis.close();
			} catch (IOException e) {
			}
		}
		if (this.socket != null) {
			try {
				this.socket.close();
			} catch (IOException e) {
			}
		}
	}
	
	public final void trace(){
		System.out.println("*******************************************\t"
				+"TimeProcess("+timeProcess+")\t"
				+"--->Send("+lengSending+")\t"
				+"--->Receiving("+lengthReceiving+") ==>"+(System.currentTimeMillis()-timeBeginProcess));
	}

	public abstract MessageSending doSendMessage();

	public abstract void onReceiveMessage(MessageReceiving binaryMessage);

	/**
	 * Default handlers do nothing; subclasses override what they need.
	 */
	public void onNetworkError(int errorCode){}
	public void onSendSuccess(){}

	/**
	 * Tries four hosts in fixed order on port 2598, returning true on the first connection that
	 * opens. The first two wait at most 289 ms and the backups 589 ms, with 100 ms pauses between
	 * attempts, so a total failure takes about 2 seconds at most.
	 */
	public boolean doConnectOnlyOverrideForSpecial() {
		port = 2598;
		// Clearing the streams first means a failed attempt's closeConnection only closes the new
		// socket, not streams left over from earlier.
		dis = null;
		dos = null;
        try {
			this.ip = "subv4.primary-host.example";
            this.socket = new Socket();
            this.socket.connect(new InetSocketAddress(this.ip, this.port), 289);
			this.dis = new DataInputStream(socket.getInputStream());
			this.dos = new DataOutputStream(socket.getOutputStream());
            return true;
        } catch (IOException e) {
            closeConnection();
        }
        try {
			Thread.sleep(100);
		} catch (InterruptedException ignored) {
		}
		try {
			this.ip = "subv6.primary-host.example";
            this.socket = new Socket();
            this.socket.connect(new InetSocketAddress(this.ip, this.port), 289);
            this.dis = new DataInputStream(socket.getInputStream());
            this.dos = new DataOutputStream(socket.getOutputStream());
            return true;
        } catch (IOException ignored) {
            closeConnection();
        }
        try {
			Thread.sleep(100);
		} catch (InterruptedException ignored) {
		}

		try {
			this.ip = "subv4.backup-host.example";
            this.socket = new Socket();
            this.socket.connect(new InetSocketAddress(this.ip, this.port), 589);
            this.dis = new DataInputStream(socket.getInputStream());
            this.dos = new DataOutputStream(socket.getOutputStream());
            return true;
        } catch (IOException e) {
            closeConnection();
        } 
        try {
        	Thread.sleep(100);
        } catch (InterruptedException ignored) {
        }
        
        try {
        	this.ip = "subv6.backup-host.example";
        	this.socket = new Socket();
        	this.socket.connect(new InetSocketAddress(this.ip, this.port), 589);
        	this.dis = new DataInputStream(socket.getInputStream());
        	this.dos = new DataOutputStream(socket.getOutputStream());
        	return true;
        } catch (IOException e) {
        	closeConnection();
        }

		return false;
    }

	/**
	 * Returns 0 on IOException, so the polling loops keep sleeping until their deadline instead of
	 * failing at once.
	 */
	private final int getAvaiable() {
		try {
			return dis.available();
		} catch (IOException e) {
			return 0;
		}
	}
	
	/**
	 * Formats as day/month/year (hour:minute) with no zero padding; the month is shifted by one
	 * because Calendar counts months from 0.
	 */
	public final String convertTimeToString(long t) {
        Date date = new Date(t);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR) + " (" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ")";
    }

	/**
	 * Pads with tabs for column output, treating each tab as 8 characters: a 10-character string
	 * with bl 3 starts at 1 and gets 2 tabs. Strings already 8·bl characters or longer are
	 * returned unchanged.
	 */
	public final String tS(String s, int bl) {
		int befortLen = s.length() / 8;//8 : blank
		for (int i = befortLen; i < bl; i++) {
			s += "	";
		}
		return s;
	}

	/**
	 * Same tab padding as tS, then " : " appended even when no tabs were added.
	 */
	public final String tSs(String s, int bl) {
		int befortLen = s.length() / 8;//8 : blank
		for (int i = befortLen; i < bl; i++) {
			s += "	";
		}
		s += " : ";
		return s;
	}
}
