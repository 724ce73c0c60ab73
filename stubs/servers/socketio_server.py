#!/usr/bin/env python3
"""Stand-in for the Socket.IO price feed (scoket/SocketIOClient, https://api.socket-host.example, path /socket.io),
served on 127.0.0.1 for the start command by Debian's python3-socketio (Socket.IO protocol 5, which the app's
io.socket:socket.io-client 2.x speaks) on python3-aiohttp.

It emits what DATA/socketio holds and prints every event it receives. Each line of on-connect.jsonl (sent when a
client connects) and of on-EVENT.jsonl (sent when the client emits EVENT, e.g. the heartbeat sendNetwork) is
{"event": NAME, "data": VALUE}; VALUE goes out as the event's one argument.
"""
import asyncio
import json

import socketio
from aiohttp import web

from common import arguments, inside, log, read_lines


def make_app(folder, interval_ms):
    sio = socketio.AsyncServer(async_mode="aiohttp", cors_allowed_origins="*")

    async def play(sid, file):
        for line in read_lines(file):
            message = json.loads(line)
            log("SOCKET.IO", f"  emit {message['event']}: {json.dumps(message.get('data'))[:300]}")
            await sio.emit(message["event"], message.get("data"), to=sid)
            await asyncio.sleep(interval_ms / 1000)

    @sio.event
    async def connect(sid, environ, auth=None):
        log("SOCKET.IO", f"connected {sid} {environ.get('QUERY_STRING', '')}")
        asyncio.ensure_future(play(sid, inside(folder, "on-connect.jsonl")))

    @sio.event
    async def disconnect(sid):
        log("SOCKET.IO", f"disconnected {sid}")

    @sio.on("*")
    async def any_event(event, sid, *data):
        log("SOCKET.IO", f"received {event}: {json.dumps(data)}")
        file = inside(folder, f"on-{event}.jsonl")
        if file:
            asyncio.ensure_future(play(sid, file))

    app = web.Application()
    sio.attach(app, socketio_path="socket.io")
    return app


if __name__ == "__main__":
    args = arguments("Socket.IO stand-in", 18083)
    log("SOCKET.IO", f"serving {args.data}/socketio on http://127.0.0.1:{args.port}/socket.io")
    web.run_app(make_app(f"{args.data}/socketio", args.interval_ms), host="127.0.0.1", port=args.port, print=None)
