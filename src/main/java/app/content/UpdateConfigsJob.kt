/*
 * Emits a ContentSnapshot of the stored configs and index to the repository's refreshRequests,
 * suspending while emit suspends.
 */
package app.content

import app.content.pipeline.TabContent

internal class UpdateConfigsJob(
    private val owner: ContentRepository,
    private val configs: List<TabContent>,
    private val index: Int
) {
    suspend operator fun invoke() {
        owner.refreshRequests.emit(ContentSnapshot(configs, index))
    }
}
