/*
 * Holds one page of to-do or done items the user received, each row tagged with a type code from 1
 * to 4. Rows implement MultiItemEntity, and getItemType returns that same code, so a multi-type
 * list adapter picks each row's layout from it.
 */
package com.zalnetor.thspatrol.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 我接收的待办 / 已办（tasksummary/list、tasksummary/finishedList）：{"page":{"list":[...]}}
 */
public class TaskListCommonBean {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * One page of the list.
     */
    public static class PageBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一条待办：type 1 巡护任务，2 下发任务，3 上报事件，4 火情任务；type 也是列表的行类型。
         */
        public static class ListBean implements MultiItemEntity {

            /**
             * Being an int, an absent key reads as 0 rather than null.
             */
            private int id;
            private int type;
            private String name;
            private String memo;
            private String createTime;
            private String userName;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getMemo() {
                return memo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUserName() {
                return userName;
            }

            @Override
            public int getItemType() {
                // Returns type unchanged: a row with type 3, an event report, is shown with
                // whatever layout is registered for 3. A missing key gives 0, a code outside 1 to
                // 4.
                return type;
            }
        }
    }
}
