/*
 * Every field has a setter, so rows are built and changed on the phone; for example, a long press
 * flips the selection.
 */
package com.zalnetor.thspatrol.bean;

/**
 * 资料列表的一行：文件夹（folder，typeId）或文件（documentId、url、fileSize）；status 为长按选中状态。
 */
public class MyFileListBean {

    private String name;
    private String createTime;
    private String url;
    /**
     * Check this first: a folder row leaves documentId and fileSize at 0 and url null unless they
     * are set.
     */
    private boolean folder;
    /**
     * Starts false, so a new row begins unselected.
     */
    private boolean status;
    /**
     * typeId is text while documentId is an int, so folders and files are identified by different
     * id types.
     */
    private String typeId;
    private int documentId;
    /**
     * An int, so it cannot hold sizes above 2147483647.
     */
    private int fileSize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
