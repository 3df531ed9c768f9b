package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.message.Message

class FetchAndMapLambda(
    private val repository: MessageRepository,
) {
    suspend operator fun invoke(): Collection<Message> {
        // The request is started through requestStarter only on the first call and stored on the
        // repository, so later calls reuse it.
        val request = repository.cachedRequest ?: repository.requestStarter.get().also {
            repository.cachedRequest = it
        }
        val fetchedResponse = request.await()
        return repository.mapResponse(fetchedResponse)
    }
}
