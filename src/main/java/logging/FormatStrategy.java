package logging;

import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * The layout of log lines (thread info, method count, tag), built with newBuilder().
 */
public class FormatStrategy implements com.orhanobut.logger.FormatStrategy {

    private final com.orhanobut.logger.FormatStrategy strategy;

    private FormatStrategy(com.orhanobut.logger.FormatStrategy strategy) {
        this.strategy = strategy;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String tag, String message) {
        strategy.log(priority, tag, message);
    }

    public static class Builder {
        private final PrettyFormatStrategy.Builder builder = PrettyFormatStrategy.newBuilder();

        public Builder showThreadInfo(boolean show) {
            builder.showThreadInfo(show);
            return this;
        }

        public Builder methodCount(int count) {
            builder.methodCount(count);
            return this;
        }

        public Builder tag(String tag) {
            builder.tag(tag);
            return this;
        }

        public FormatStrategy build() {
            return new FormatStrategy(builder.build());
        }
    }
}
