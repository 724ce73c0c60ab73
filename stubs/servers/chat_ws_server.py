#!/usr/bin/env python3
"""Stand-in for the chat WebSocket (data/remote/ChatRemoteDataSource, ws://chat.example:8080/ws/chat?token=...),
served on 127.0.0.1 for the start command.

It sends what DATA/chat-ws holds (on-connect.jsonl, on-message[-KIND].jsonl: see common.websocket_app) and prints
each message it receives. Needs Debian's python3-aiohttp.
"""
from aiohttp import web

from common import arguments, log, websocket_app

if __name__ == "__main__":
    args = arguments("chat WebSocket stand-in", 18082)
    log("CHAT-WS", f"serving {args.data}/chat-ws on ws://127.0.0.1:{args.port}/")
    web.run_app(websocket_app("CHAT-WS", f"{args.data}/chat-ws", args.interval_ms), host="127.0.0.1", port=args.port, print=None)
