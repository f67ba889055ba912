/*
 * Maps the current-user reply in three nested levels: the user, the roles held, and for each role
 * the app menus it grants. The user level gives identity, department, meeting settings and
 * fire-alert flag; flags arrive as strings rather than booleans. Menu permissions sit only inside
 * roles, so finding whether a user may use a feature means walking every role's menuAppList and
 * comparing each path. Every list and nested object is null when the reply omits it, so callers
 * check before iterating.
 */
package com.zalnetor.common.bean;

import java.util.List;

/**
 * 当前用户信息：{"code":0,"msg":"success","user":{...,"roleList":[{...,"menuAppList":[...]}]}}
 */
public class UserInfoBean {

    private int code;
    private String msg;
    /**
     * Null when the reply has no user object, for example on a failed request, so check code
     * first.
     */
    private UserBean user;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {
        /**
         * Server-side id of the user, distinct from the login account below.
         */
        private String userId;
        // The login account (the mobile number).
        private String username;
        // Display name.
        private String name;
        private String mobile;
        /**
         * The department id and name travel together; the id identifies it and the name is for
         * display.
         */
        private String deptId;
        private String deptName;
        /**
         * Held as plain text, exactly as the reply delivers it.
         */
        private String meetingPwd;
        // "1" when the user may open meetings.
        private String meetingOwner;
        // "1" when the user receives fire alerts.
        private String acceptFire;
        /**
         * A user may hold several roles; each brings its own menu list, so permission checks look
         * through all of them.
         */
        private List<RoleListBean> roleList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDeptId() {
            return deptId;
        }

        public void setDeptId(String deptId) {
            this.deptId = deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getMeetingPwd() {
            return meetingPwd;
        }

        public void setMeetingPwd(String meetingPwd) {
            this.meetingPwd = meetingPwd;
        }

        public String getMeetingOwner() {
            return meetingOwner;
        }

        public void setMeetingOwner(String meetingOwner) {
            this.meetingOwner = meetingOwner;
        }

        public String getAcceptFire() {
            return acceptFire;
        }

        public void setAcceptFire(String acceptFire) {
            this.acceptFire = acceptFire;
        }

        public List<RoleListBean> getRoleList() {
            return roleList;
        }

        public void setRoleList(List<RoleListBean> roleList) {
            this.roleList = roleList;
        }

        /**
         * One role of the user, with the menus it unlocks.
         */
        public static class RoleListBean {
            private String roleId;
            private String roleName;
            // "1" for a leader role, "0" otherwise.
            private String isLeader;
            /**
             * Null or empty when the role grants no app menus.
             */
            private List<MenuAppListBean> menuAppList;

            public String getRoleId() {
                return roleId;
            }

            public void setRoleId(String roleId) {
                this.roleId = roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getIsLeader() {
                return isLeader;
            }

            public void setIsLeader(String isLeader) {
                this.isLeader = isLeader;
            }

            public List<MenuAppListBean> getMenuAppList() {
                return menuAppList;
            }

            public void setMenuAppList(List<MenuAppListBean> menuAppList) {
                this.menuAppList = menuAppList;
            }

            /**
             * 一个 App 菜单权限；path 是权限码（task、deptAll、/voice ...）
             */
            public static class MenuAppListBean {
                /**
                 * Label of the menu entry; permission checks go by path instead.
                 */
                private String name;
                private String path;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }
            }
        }
    }
}
