/*
 * Holds the billing mode plus the remote service address and app credentials, filled through a
 * builder whose public fields are set directly. build checks that REMOTE mode has a non-empty
 * baseUrl, appCode and appSecret. LOCAL mode accepts any values, including nulls.
 */
package com.bravebex.gamesdk.core.billing;

/**
 * 计费配置类
 * 使用建造者模式管理计费相关配置
 */
public class BillingConfig {

    public final BillingMode mode;
    public final String baseUrl;
    public final String appCode;
    public final String appSecret;

    /**
     * The constructor copies the builder's fields without checks, so calling it directly bypasses
     * the validation in build.
     */
    public BillingConfig(Builder builder) {
        this.mode = builder.mode;
        this.baseUrl = builder.baseUrl;
        this.appCode = builder.appCode;
        this.appSecret = builder.appSecret;
    }

    public static class Builder {
        public BillingMode mode;
        public String baseUrl;
        public String appCode;
        public String appSecret;

        public Builder() {
            // 默认本地模式
            this.mode = BillingMode.LOCAL;
        }

        /**
         * 构建 BillingConfig 实例
         * @return BillingConfig 实例
         * @throws IllegalArgumentException 当参数验证失败时抛出
         */
        public final BillingConfig build() {
            // 验证参数
            if (mode == BillingMode.REMOTE) {
                // Only null and the empty string fail; a value made of spaces passes.
                if (baseUrl == null || baseUrl.isEmpty()) {
                    throw new IllegalArgumentException("REMOTE mode requires baseUrl to be non-null and non-empty");
                }
                /**
                 * 使用场景备注：仅真实调用远程模式时必填。
                 */
                if (appCode == null || appCode.isEmpty()) {
                    throw new IllegalArgumentException("REMOTE mode requires appCode to be non-null and non-empty");
                }
                /**
                 * 使用场景备注：仅真实调用远程模式时必填。
                 */
                if (appSecret == null || appSecret.isEmpty()) {
                    throw new IllegalArgumentException("REMOTE mode requires appSecret to be non-null and non-empty");
                }
            }
            // The builder can be changed and built again, since each build copies its current
            // fields into a new config.
            return new BillingConfig(this);
        }
    }


}
