package com.tencent.raft.standard.storage;

/**
 * Stand-in for the RAFT component framework's storage interface (outside SDK, served by no
 * registry). The project only passes it along (app.storage.util.StorageHelper.prepare) and calls
 * none of its members, so it declares none.
 */
public interface IRStorage {
}
