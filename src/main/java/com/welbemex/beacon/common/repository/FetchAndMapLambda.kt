package com.welbemex.beacon.common.repository

import com.welbemex.beacon.common.message.Message

class FetchAndMapLambda(
    private val repository: MessageRepository,
) {
    suspend operator fun invoke(): Collection<Message> {
        // The client is created through the provider only on the first call and stored on the
        // repository, so later calls reuse it.
        val client = repository.cachedClient ?: repository.clientProvider.get().also {
            repository.cachedClient = it
        }
        val fetchedResponse = client.await()
        return repository.mapResponse(fetchedResponse)
    }
}
