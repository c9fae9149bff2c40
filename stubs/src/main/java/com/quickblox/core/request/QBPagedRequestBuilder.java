package com.quickblox.core.request;

/**
 * Stand-in for QuickBlox's paged request builder (SDK not served): page and page size of a
 * listing.
 */
public class QBPagedRequestBuilder {
    private int page = 1;
    private int perPage = 10;

    public QBPagedRequestBuilder setPage(int page) {
        this.page = page;
        return this;
    }

    public QBPagedRequestBuilder setPerPage(int perPage) {
        this.perPage = perPage;
        return this;
    }

    public int getPage() {
        return page;
    }

    public int getPerPage() {
        return perPage;
    }
}
