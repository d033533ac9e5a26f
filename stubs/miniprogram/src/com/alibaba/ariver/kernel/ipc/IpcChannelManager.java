// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.ipc;

import com.alibaba.ariver.kernel.api.IIpcChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The server channel (main process) and the client channels, one per running app. */
public final class IpcChannelManager {
    private static final IpcChannelManager INSTANCE = new IpcChannelManager();
    private volatile IIpcChannel serverChannel;
    private final Map<Long, IIpcChannel> clientChannels = new ConcurrentHashMap<>();

    public static IpcChannelManager getInstance() { return INSTANCE; }

    public IIpcChannel getServerChannel() { return serverChannel; }

    public void registerServerChannel(IIpcChannel channel) { serverChannel = channel; }

    public void unRegisterServerChannel() { serverChannel = null; }

    public void registerClientChannel(long startToken, IIpcChannel channel) { clientChannels.put(startToken, channel); }

    public void unRegisterClientChannel(long startToken) { clientChannels.remove(startToken); }
}
