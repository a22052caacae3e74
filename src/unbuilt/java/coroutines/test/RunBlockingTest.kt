/*
 * Runs a test body synchronously against a TestContext, then fails with an AssertionError listing
 * the context's recorded exceptions.
 */
package coroutines.test

import java.util.concurrent.CancellationException

@Deprecated(
    "This API has been deprecated to integrate with Structured Concurrency.",
    ReplaceWith("testContext.runBlockingTest(testBody)", imports = ["kotlin.coroutines.test"]),
    DeprecationLevel.WARNING
)
/**
 * Called without a context, it creates a fresh TestContext for this run.
 */
fun runBlockingTest(
    testContext: TestContext = TestContext(),
    testBody: (TestContext) -> Unit
) {
    testBody.invoke(testContext)
    // Cancellations are ignored; any other recorded exception fails the test
    if (testContext.exceptions().any { it !is CancellationException }) {
        throw AssertionError("Coroutine encountered unhandled exceptions:\n" + testContext.exceptions())
    }
}
