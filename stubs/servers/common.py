"""Shared pieces of the stand-in servers in stubs/servers (REST, quote WebSocket, chat WebSocket, Socket.IO).

They stand in for the app's backend on 127.0.0.1 and hold no answers of their own: everything they send is read
from the data folder named at start. This file reads that folder and prints what passes through the servers.
"""
import json
import os
import sys
import time


def log(kind, text):
    """Prints one line for what a server received or sent, at once (the start script interleaves all servers)."""
    stamp = time.strftime("%H:%M:%S")
    print(f"[{stamp} {kind}] {text}", flush=True)


def inside(root, *parts):
    """The path of parts under root, or None when it would leave root (e.g. a request path with ..)."""
    root = os.path.realpath(root)
    path = os.path.realpath(os.path.join(root, *parts))
    return path if path == root or path.startswith(root + os.sep) else None


def read_lines(path):
    """The messages a .jsonl file holds: one a line, blank lines skipped; none when the file is absent."""
    if path is None or not os.path.isfile(path):
        return []
    with open(path, encoding="utf-8") as f:
        return [line.rstrip("\n") for line in f if line.strip()]


def message_kind(text):
    """The "type", "event" or "action" field of a received JSON object, which names its reply file."""
    try:
        value = json.loads(text)
    except ValueError:
        return None
    if isinstance(value, dict):
        for key in ("type", "event", "action"):
            if isinstance(value.get(key), str) and value[key]:
                return value[key]
    return None


def arguments(description, default_port):
    import argparse
    parser = argparse.ArgumentParser(description=description)
    parser.add_argument("data", help="the data folder (see the README's example, stubs/example-data)")
    parser.add_argument("--port", type=int, default=default_port)
    parser.add_argument("--interval-ms", type=int, default=200, help="pause between two messages sent in a row")
    args = parser.parse_args()
    if not os.path.isdir(args.data):
        sys.exit(f"no data folder {args.data}")
    return args


def websocket_app(kind, folder, interval_ms):
    """An aiohttp app that accepts a WebSocket on any path and plays the messages of folder:
    on-connect.jsonl when a client connects; for each text it receives, on-message-KIND.jsonl (KIND being the
    message's "type", "event" or "action") when that file exists, else on-message.jsonl. Each line is sent as one
    text frame, interval_ms apart. The files are read at each use, so they can be changed while it runs."""
    import asyncio
    from aiohttp import web, WSMsgType

    async def play(ws, file):
        for line in read_lines(file):
            if ws.closed:
                return
            log(kind, f"  send: {line}")
            await ws.send_str(line)
            await asyncio.sleep(interval_ms / 1000)

    async def handle(request):
        ws = web.WebSocketResponse()
        await ws.prepare(request)
        log(kind, f"connected {request.path_qs}")
        await play(ws, inside(folder, "on-connect.jsonl"))
        async for msg in ws:
            if msg.type == WSMsgType.TEXT:
                log(kind, f"received: {msg.data}")
                name = message_kind(msg.data)
                file = inside(folder, f"on-message-{name}.jsonl") if name else None
                if file is None or not os.path.isfile(file):
                    file = inside(folder, "on-message.jsonl")
                asyncio.ensure_future(play(ws, file))
            elif msg.type == WSMsgType.BINARY:
                log(kind, f"received {len(msg.data)} bytes")
        log(kind, f"closed {request.path_qs}")
        return ws

    app = web.Application()
    app.router.add_get("/{tail:.*}", handle)
    return app
