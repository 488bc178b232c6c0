package cn.com.broadlink.uiwidget.pull.loadmore;

/** A list that loads more items at its end; its footer is told the loading state. */
public interface LoadMoreContainer {
}
